/*
 * Works out display dimensions for an image by reading only its bounds and shrinking them, with
 * the aspect ratio kept, to fit 40% of the screen width and 37.5% of its height. MessageConverter
 * reuses scaleBounds for the sizes of remote images.
 */
package com.ixdatro.common.im.chat;

import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ScreenUtils;

public class ImageSizeHelper {

    public static int[] getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding no bitmap is allocated; only outWidth and outHeight are filled
        // in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int[] result = new int[2];
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        options = scaleBounds(options, width * 0.4d, height * 0.375d);

        result[0] = options.outWidth;
        result[1] = options.outHeight;

        return result;
    }

    /**
     * Scales to fit the width first, otherwise the height, and recurses while either bound is
     * still exceeded. With maxima 432 and 720, an image of 1000x2000 becomes 432x864 and then
     * 360x720.
     */
    public static BitmapFactory.Options scaleBounds(BitmapFactory.Options options, double maxWidth, double maxHeight) {
        final int width = options.outWidth;

        if (width > maxWidth) {
            double r = width / maxWidth;
            options.outWidth = (int) (width / r);
            options.outHeight = (int) (options.outHeight / r);
        } else {
            final int height = options.outHeight;
            if (height > maxHeight) {
                double r = height / maxHeight;
                options.outWidth = (int) (width / r);
                options.outHeight = (int) (height / r);
            }
        }

        if (options.outWidth > maxWidth || options.outHeight > maxHeight) {
            scaleBounds(options, maxWidth, maxHeight);
        }

        return options;
    }
}
