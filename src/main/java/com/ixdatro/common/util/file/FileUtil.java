package com.ixdatro.common.util.file;

import android.content.Context;

import java.io.File;

/**
 * App-private directories. Everything except the log directory lives under the cache root, so
 * "clear cache" (which empties getCacheDirectory) also drops old photos, images and audio.
 */
public class FileUtil {

    /**
     * External cache dir when storage is mounted, else the internal cache dir.
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensureDir(dir);
    }

    /**
     * Camera shots and crops.
     */
    public static File getPhotoDir(Context context) {
        return ensureDir(new File(getCacheDirectory(context), "photo"));
    }

    /**
     * Short-lived files, e.g. a picture taken for a feedback form.
     */
    public static File getTempDir(Context context) {
        return ensureDir(new File(getCacheDirectory(context), "temp"));
    }

    /**
     * Images received or sent in chat.
     */
    public static File getImageDir(Context context) {
        return ensureDir(new File(getCacheDirectory(context), "image"));
    }

    /**
     * Recorded and downloaded voice messages.
     */
    public static File getAudioDir(Context context) {
        return ensureDir(new File(getCacheDirectory(context), "audio"));
    }

    /**
     * Kept outside the cache root so clearing the cache keeps the logs.
     */
    public static File getLogDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return ensureDir(new File(base, "log"));
    }

    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
