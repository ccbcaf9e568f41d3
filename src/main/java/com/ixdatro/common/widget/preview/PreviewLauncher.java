/*
 * Turns image views and their paths into PreViewInfo entries with screen bounds and opens a
 * number-indicator preview through GPreviewBuilder. openSingle, openEmpty and openList each wrap
 * their arguments into arrays and call openPreview.
 */
package com.ixdatro.common.widget.preview;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <单张或者各张图片点击放大>
 */

public class PreviewLauncher {

    public static void openSingle(Activity activity, ImageView imageView, String savePath) {
        // A null or empty path is replaced with the fixed string before opening.
        if (TextUtils.isEmpty(savePath)) {
            savePath = "driver";
        }
        PreviewLauncher.openEmpty(activity, imageView, savePath);
    }

    public static void openEmpty(Activity activity, ImageView imageView, String savePath) {
        PreviewLauncher.openPreview(activity, new ImageView[]{imageView}, new String[]{savePath}, 0);
    }


    public static void openList(Activity activity, List<ImageView> imageViews, List<String> savePaths, int position) {
        // The two lists must be the same size, or openPreview opens nothing.
        PreviewLauncher.openPreview(activity,
                imageViews.toArray(new ImageView[0]),
                savePaths.toArray(new String[0]),
                position);
    }


    /**
     * 图片缩放
     */
    public static void openPreview(Activity activity, ImageView[] imageViews, String[] savePaths, int position) {
        // Mismatched lengths return silently; each view is paired with the path at the same index.
        if (imageViews.length != savePaths.length) {
            return;
        }
        List<PreViewInfo> datas = new ArrayList<>();
        for (int i = 0; i < savePaths.length; i++) {
            String s = savePaths[i];
            ImageView imageView = imageViews[i];
            PreViewInfo previewInfo = new PreViewInfo(s);

            if (imageView != null) {
                Rect bounds = new Rect();
                // Fills bounds with the view's visible area in screen coordinates.
                imageView.getGlobalVisibleRect(bounds);
                previewInfo.setBounds(bounds);
            } else {
                // 当 ImageView = null时支持从屏幕中央放大缩小效果
                int width = ScreenUtils.getScreenWidth();
                int height = ScreenUtils.getScreenHeight();
                // A zero-size rectangle at the screen centre; a 1080 by 1920 screen gives (540,
                // 960, 540, 960).
                Rect bounds = new Rect(width / 2, height / 2, width / 2, height / 2);
                previewInfo.setBounds(bounds);
            }
            datas.add(previewInfo);
        }
        // Empty arrays give no entries, so nothing is launched.
        if (datas.size() > 0) {
            // Clamps only from above: position 5 with 3 images opens index 2.
            int i = position >= datas.size() ? datas.size() - 1 : position;
            GPreviewBuilder.from(activity)
                    .setImageList(datas)
                    .setPosition(i)
                    .setSingleFling(true)
                    .setIndicatorType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        }
    }
}
