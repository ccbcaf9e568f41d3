package com.ixdatro.common.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Glide front end for the app's remote images (avatars, order and document pictures).
 */
public class ImageLoader {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the url is empty or fails.
     */
    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Encoded image bytes (e.g. a compressed local photo); the listener sees the result before
     * the view does.
     */
    public static void load(ImageView imageView, byte[] bytes, RequestListener<Drawable> listener) {
        Glide.with(imageView).load(bytes).listener(listener).into(imageView);
    }

    /**
     * Round avatar.
     */
    public static void loadAvatar(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Downloads the image as a bitmap for code that draws or shares it instead of showing it.
     */
    public static void loadBitmap(Context context, String url, Target<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * Same, with the corners rounded by radius pixels.
     */
    public static void loadBitmap(Context context, String url, int radius, Target<Bitmap> target) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(target);
    }
}
