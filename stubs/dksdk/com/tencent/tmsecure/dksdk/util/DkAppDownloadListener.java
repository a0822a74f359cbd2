/*
 * Stand-in for the ad SDK's listener (com.tencent.tmsecure.dksdk): the callbacks the app
 * overrides. See ad/DkAdManage for which of them the stand-in calls.
 */
package com.tencent.tmsecure.dksdk.util;

public interface DkAppDownloadListener {

    void onAdClick(String packageName, String apkUrl);

    void onDownloadFinished(String packageName, String apkUrl);

    void onInstalled(String packageName, String apkUrl);

    void onShow(String packageName, String apkUrl);

    void onPlayed(String packageName);

    void onClosed(String packageName, boolean isFull, String apkUrl, String viewType);

    void onLoadFail(String tmAdId, String message);
}
