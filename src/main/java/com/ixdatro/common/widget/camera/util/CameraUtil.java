package com.ixdatro.common.widget.camera.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the system camera app.
 */
public class CameraUtil {

    /**
     * Authority suffix of the app's FileProvider; the full authority is the package name followed
     * by it.
     */
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * Opens the camera to take one photo into file. The result comes back to activity's
     * onActivityResult with requestCode and carries no path, so callers keep file's path
     * themselves.
     */
    public static void openCamera(Activity activity, File file, int requestCode) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
