/*
 * Chooses a device identifier and stores single strings in SharedPreferences. getIMEI sends
 * devices with a phone radio to getDeviceIdIMEI and all others to the Android ID. getDeviceIdIMEI
 * falls back to the Android ID when the device id is refused or null, but it returns null at once
 * if READ_PHONE_STATE is not granted. spGet and spPut agree because both build the file name and
 * the entry key from the same suffixed string.
 */
package cn.weldeza.bubufa.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class Util {
    public static String getIMEI(Context context){
        // A phone without READ_PHONE_STATE gets null here, because getDeviceIdIMEI does not fall
        // back in that case.
        return isPhone(context) ? getDeviceIdIMEI(context):getAndroidId(context);
    }
    public static boolean isPhone(Context context) {
        TelephonyManager telephonyManager =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = telephonyManager.getPhoneType();
        // Only PHONE_TYPE_NONE counts as not a phone; GSM, CDMA and SIP types all return true.
        if(phoneType == TelephonyManager.PHONE_TYPE_NONE){
            return false;
        }else {
            return true;
        }
    }
    /**
     * The lint warning is suppressed because the permission is checked through hasPermission, not
     * inline where lint can see it.
     */
    @SuppressLint("MissingPermission")
    public static  String getDeviceIdIMEI(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(!hasPermission(Manifest.permission.READ_PHONE_STATE,context))return null ;
        String imei = null;
        try {
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later refuse the device id to apps that are not privileged.
        }
        if (imei == null) {
            imei = android.provider.Settings.Secure.getString(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        return imei;
    }
    public static boolean hasPermission(String permission,Context context) {
        // Before API 23 permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
    public static String getAndroidId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }
    /**
     * For key "step" this reads the file "stepbubufa" and the entry of the same name, and gives
     * null if nothing was ever stored.
     */
    public static String spGet(Context context,String key){
        String sharedPreferencesName = key+"bubufa";
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString(sharedPreferencesName,null);
    }
    public static void  spPut(Context context,String value,String key){
        String sharedPreferencesName = key+"bubufa";
        SharedPreferences sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(sharedPreferencesName, value);
        // apply writes to disk in the background, but the in-memory copy changes at once, so a
        // spGet right after still sees the new value.
        editor.apply();
    }
}
