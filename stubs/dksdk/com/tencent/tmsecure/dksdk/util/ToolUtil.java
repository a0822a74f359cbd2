/*
 * Stand-in for the ad SDK's ToolUtil (com.tencent.tmsecure.dksdk): the device identifier the ad
 * service keys its user by.
 */
package com.tencent.tmsecure.dksdk.util;

import android.content.Context;
import android.provider.Settings;

public class ToolUtil {

    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
