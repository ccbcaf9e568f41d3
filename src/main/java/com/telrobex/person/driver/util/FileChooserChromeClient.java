/*
 * Connects a WebView's page events to an OpenFileWebFragment. Page progress and titles go to the
 * fragment, and page permission requests are shown to the user in a dialog. A file-input request
 * opens a chooser that offers gallery images plus a camera capture. onShowFileChooser stores the
 * page's callback and asks for the camera permission. When it is granted, the host activity starts
 * the chooser for a result with request code 0x9001, and the host must pass that result to
 * onActivityResult, which delivers one Uri or null to the stored callback and clears it. On denial
 * the same method runs with a failed result, so the callback is still answered.
 */
package com.telrobex.person.driver.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.telrobex.person.driver.modules.comm.OpenFileWebFragment;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.widget.camera.util.CameraUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FileChooserChromeClient extends WebChromeClient {

    private OpenFileWebFragment fragment;
    /**
     * Output Uri given to the camera app; it is the answer when the chooser returns OK without
     * data, and it is cleared after each result.
     */
    private Uri cameraImageUri = null;

    public FileChooserChromeClient(OpenFileWebFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        final FragmentActivity hostActivity = fragment.getActivity();
        // With no activity to host a dialog, the request is denied at once instead of being left
        // pending.
        if (hostActivity == null) {
            request.deny();
            return;
        }
        // The dialog names the origin and the requested resources. OK grants exactly those; Cancel
        // or dismissing the dialog denies them, so each request gets one answer.
        new AlertDialog.Builder(hostActivity)
                .setMessage(request.getOrigin() + " requests access to: " + java.util.Arrays.toString(request.getResources()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.grant(request.getResources());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.deny();
                    }
                })
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.setProgressBar(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        fragment.setWebTitle(title);
    }

    /**
     * Pending answer for the current file input; only one is kept, so a second request before a
     * result replaces the first.
     */
    private ValueCallback<Uri[]> multiValueCallback;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        multiValueCallback = filePathCallback;
        launchFileChooser();
        // Returning true tells the WebView the callback will be answered later, here through
        // onActivityResult.
        return true;
    }

    private void launchFileChooser() {
        // If the fragment is detached, nothing is launched and the stored callback stays pending.
        if (fragment.getActivity() != null) {
            final FragmentActivity hostActivity = fragment.getActivity();
            // Neither the picker nor the camera's provider uri needs storage, which Android 13 and
            // later refuse outright.
            PermissionUtils permissions = PermissionUtils.permission(PermissionConstants.CAMERA);
            permissions.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> grantedList) {
                    // 选择图片intent
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");

                    // The camera app writes through the app's FileProvider, as CameraUtil does.
                    String photoPath = hostActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
                    // hh is the 12-hour clock, so a picture taken at 14:05:09 gets a name ending
                    // in _020509.jpg.
                    String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // The file is not created here; the camera app writes it through this content
                    // Uri, which the write and read grant flags below allow.
                    cameraImageUri = FileProvider.getUriForFile(hostActivity, hostActivity.getPackageName() + CameraUtil.FILE_PROVIDER_SUFFIX, new File(photoPath + fileName));
                    // 照相机intent
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // The gallery picker is the main intent and the camera is added as an extra
                    // initial entry, so the user sees both in one list.
                    Intent chooserIntent = Intent.createChooser(i, "Choose");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

                    hostActivity.startActivityForResult(chooserIntent, 0x9001);
                }

                @Override
                public void onDenied(List<String> deniedForeverList, List<String> deniedList) {
                    // When the camera is in the denied list, the user is shown a prompt that leads
                    // to settings.
                    if (deniedList.contains(Manifest.permission.CAMERA)) {
                        IntentHelper.showSettingsPrompt(hostActivity,
                                hostActivity.getString(2131624472));
                    }
                    // Answering with result code 0 gives the page's callback null, so the page's
                    // file input can be used again.
                    onActivityResult(0x9001, 0, null);
                }
            });
            permissions.request();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0x9001 is handled, so the host can forward every result here and other
        // codes are ignored.
        if (requestCode == 0x9001) {
            Uri result = null;
            if (resultCode == Activity.RESULT_OK) {
                // A picked file arrives as data.getData(). A camera shot usually returns no data,
                // so the prepared cameraImageUri is used. Any result other than RESULT_OK gives
                // null.
                if (data != null && data.getData() != null) {
                    result = data.getData();
                } else {
                    result = cameraImageUri == null ? null : cameraImageUri;
                }
            }

            if (multiValueCallback != null) {
                // When nothing was chosen the callback gets null, not an empty array; each
                // callback is cleared after one use.
                Uri[] resultList = result != null ? new Uri[]{ result }:null;
                multiValueCallback.onReceiveValue(resultList);
                multiValueCallback = null;
            } else if (singleValueCallback != null) {
                singleValueCallback.onReceiveValue(result);
                singleValueCallback = null;
            }

            cameraImageUri = null;
        }
    }

    private ValueCallback<Uri> singleValueCallback;
}
