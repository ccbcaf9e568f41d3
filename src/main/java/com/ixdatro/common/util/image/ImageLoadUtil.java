package com.ixdatro.common.util.image;

import android.widget.ImageView;

/**
 * Older entry point kept for the registration pages; loads exactly like ImageLoader.
 */
public class ImageLoadUtil {

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader.loadImage(imageView, url);
    }
}
