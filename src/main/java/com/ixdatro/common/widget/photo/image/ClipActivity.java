/*
 * Crop screen: decodes the image named by the "path" extra at reduced size, passes it through
 * ClipBitmapHelper and shows it in a ClipImageLayout. Tapping the title bar's right text saves the
 * cropped area with ImageSaver, names it by the current time in milliseconds, and returns the
 * saved path as the "path" result extra. A "style" extra equal to "personal" changes the title bar
 * background.
 */
package com.ixdatro.common.widget.photo.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.ixdatro.common.R;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.ImageSaver;
import com.ixdatro.common.widget.photo.clip.ClipImageLayout;

/**
 * 图片裁剪页
 */
public class ClipActivity extends BaseActivity {
    
    @BindView(R.id.mtb_title_bar)
    MulaTitleBar titleBar;
    private ClipImageLayout clipImageLayout;
    
    @Override
    public int getLayoutId() {
        return R.layout.clip_layout;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitleText(getString(R.string.clip_photo));
        // Looked up by hand because the Butter Knife binding sets only titleBar.
        clipImageLayout = findViewById(R.id.id_clipImageLayout);
        titleBar.setRightText(getString(R.string.ok))
                .setOnClickListener(v -> {
                    // The file name is the current millisecond timestamp as text.
                    String path = ImageSaver.saveBitmap(this, clipImageLayout.getClippedBitmap(), System.currentTimeMillis() + "");
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
        if ("personal".equals(getIntent().getStringExtra("style"))) {
            titleBar.setBackgroundColor(Color.parseColor("#faa41d"));
        }
        try {
            String path = getIntent().getStringExtra("path");
            // decodeLargeBitmap halves the image until neither side exceeds 1000 before
            // clipBitmap sees it.
            Bitmap bitmap = ClipBitmapHelper.clipBitmap(path, BitmapUtils.decodeLargeBitmap(path));
            clipImageLayout.setImageBmp(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
