/*
 * Checks and requests a fixed set of runtime permissions for one activity and reports which are
 * granted and which are denied. Each check first re-reads every permission into the granted and
 * denied lists. requestMissingPermissions asks the system only for the denied ones, or reports at
 * once if there are none. The system's answer goes to the activity, after which notifyResult
 * re-reads the states and reports them. One reusable dialog can send the user to the app's
 * settings.
 */
package com.ixdatro.common.util.permission;

import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * class for permission helper
 *
 */

public class PermissionHelper {
    private FragmentActivity activity;
    private int requestCode;
    private String[] permissions;
    private PermissionCallback callback;

    /**
     * Refilled on every refresh. The callback receives these same list objects, so their contents
     * change on the next check.
     */
    List<String> grantedPermissions = new ArrayList<>();
    List<String> deniedPermissions = new ArrayList<>();
    private MessageDialog dialog;

    /**
     * Leaves permissions and callback null, so only the dialog methods can be used; the check and
     * request methods iterate permissions.
     */
    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionHelper(FragmentActivity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.callback = callback;
    }

    private void refreshPermissionState() {
        grantedPermissions.clear();
        deniedPermissions.clear();
        for(String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(activity, permission);
            if(permissionState == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
    }

    public void showSettingsDialog(String content) {
        if(dialog != null) {
            dialog.setContentText(content);
        } else {
            dialog = new MessageDialog(activity);
            dialog.setContentText(content);
            // The listener is attached once, when the dialog is created; later calls only change
            // the text. Confirming opens the app settings screen.
            dialog.setListener(confirm -> {
                if (confirm) {
                    IntentHelper.openAppSettings(activity);
                }
            });
        }

        dialog.show();
    }

    public boolean isAllGranted() {
        refreshPermissionState();
        // An empty permissions array gives false, because the granted list must be non-empty. When
        // everything is granted, any settings dialog is dismissed.
        if(grantedPermissions.size() != 0 && grantedPermissions.size() == permissions.length) {
            dismissDialog();
            return true;
        } else {
            return false;
        }
    }

    public void requestMissingPermissions() {
        refreshPermissionState();
        if(deniedPermissions.size() > 0) {
            // The result arrives through the activity under requestCode, not through this class,
            // so notifyResult has to be called afterwards.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        } else {
            callback.onResult(grantedPermissions, deniedPermissions);
        }
    }

    public void notifyResult() {
        refreshPermissionState();
        callback.onResult(grantedPermissions, deniedPermissions);
    }

    public void dismissDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void resumeDialog() {
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface PermissionCallback {
        void onResult(List<String> grantedPermissions, List<String> deniedPermissions);
    }
}
