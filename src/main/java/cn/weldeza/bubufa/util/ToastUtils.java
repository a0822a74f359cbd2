package cn.weldeza.bubufa.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast统一管理类
 *
 */
public class ToastUtils {

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private ToastUtils() {
        /** cannot be instantiated **/
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 吐司
     */
    private static Toast mToast;

    /**
     * 显示短时间的Toast
     *
     * @param msg 显示呢内容
     */
    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }
    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param msg      显示的内容
     * @param duration 显示的时长
     */
    public static void show(Context context, CharSequence msg, int duration) {
        // One shared Toast is reused, so a quick second call replaces the text instead of
        // queueing. Gravity and the context are set only on first creation; later contexts are
        // ignored. It holds the application context, so it keeps no finished screen alive.
        if (mToast == null)  {
            mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }


    /**
     * 显示Toast
     *
     * @param resId    资源文件id
     * @param duration 显示时长
     */
    public static void show(Context context, int resId, int duration) {
        // Shares the same Toast instance as the text overload.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), resId, duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }else {
            mToast.setText(resId);
            mToast.setDuration(duration);
        }
        mToast.show();
    }


}
