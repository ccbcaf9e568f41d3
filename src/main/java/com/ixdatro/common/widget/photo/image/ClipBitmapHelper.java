package com.ixdatro.common.widget.photo.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns decoded photos upright before they are shown, clipped or uploaded. Camera apps often store
 * the picture sideways and only record the needed rotation in the file's EXIF data.
 */
public class ClipBitmapHelper {

    /**
     * Rotates bitmap, decoded from the file at path, by the rotation recorded in that file. Returns
     * bitmap itself when no rotation is recorded or bitmap is null.
     */
    public static Bitmap clipBitmap(String path, Bitmap bitmap) {
        return rotateBitmap(bitmap, BitmapUtils.readPictureDegree(path));
    }

    /**
     * Decodes the file at path, scaled and compressed like BitmapUtils.loadScaledBitmap, and
     * rotates it clockwise by degree.
     */
    public static Bitmap decodeBitmap(String path, int degree) {
        return rotateBitmap(BitmapUtils.loadScaledBitmap(path), degree);
    }

    /**
     * Returns a copy of bitmap rotated clockwise by degree, or bitmap itself for 0 or null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
