package com.ixdatro.common.widget.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to storage, either as the app's own JPEG files or into the device gallery.
 */
public class ImageSaver {

    private static final int JPEG_QUALITY = 90;

    /**
     * Saves bitmap as "name.jpg" in the app's pictures folder, replacing a file of that name.
     * Returns the file's path, or "" when bitmap is null or the file cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getPath();
    }

    /**
     * Adds bitmap to the device gallery, named by the current time. Returns the content uri of
     * the new image as text, or null when bitmap is null or the gallery refuses it.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String title = String.valueOf(System.currentTimeMillis());
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
    }
}
