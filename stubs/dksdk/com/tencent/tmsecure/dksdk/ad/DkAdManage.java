/*
 * Stand-in for the rewarded-video ad SDK (com.tencent.tmsecure.dksdk), an ad service these
 * machines cannot have. It shows no ad: loadTmAdById "plays" a video by calling the listener's
 * onShow, onPlayed and onClosed in turn on the main looper.
 */
package com.tencent.tmsecure.dksdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;

public class DkAdManage {

    private final Context context;
    private final String userId;

    public DkAdManage(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void loadTmAdById(String tmAdId, int adType, DkAppDownloadListener listener) {
        String packageName = context.getPackageName();
        String adUrl = "standin://" + tmAdId + "/" + adType + "?user=" + userId;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShow(packageName, adUrl);
            listener.onPlayed(packageName);
            listener.onClosed(packageName, true, adUrl, "video");
        });
    }
}
