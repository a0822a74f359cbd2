/*
 * Thin static wrappers over Glide that load a drawable resource or a URL into an ImageView; the
 * head-portrait variants crop the image to a circle with CircleCrop.
 */
package cn.weldeza.bubufa.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * glide图片加载帮助类
 *
 */
public final class ImageHelper {


    public static void showImage(Context context,ImageView imageView, int imageResource){
        // Glide.with ties the request to the lifecycle of the given context, so it is dropped when
        // that screen is destroyed.
        Glide.with(context)
                .load(imageResource)
                .into(imageView);
    }
    public static void showHeadPortrait(Context context,ImageView imageView, int imageResource){
        Glide.with(context)
                .load(imageResource)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
    /**
     * Glide loads the URL in the background and sets the image when it arrives, so the view may
     * stay empty for a moment.
     */
    public static void showHeadPortrait(Context context, ImageView imageView, String url){
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
}
