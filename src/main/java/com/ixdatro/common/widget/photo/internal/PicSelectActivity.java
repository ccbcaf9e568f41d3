/*
 * Album list screen: loads folders from MediaDataManager, shows them through FolderAdapter and
 * opens ImageGridActivity for a tapped folder, passing on "single" and "limitNumber" (default 9).
 * When the grid returns RESULT_OK this screen finishes too, forwarding the "path" extra in single
 * mode; multi-mode selections travel through BitmapUtils.selectedPaths. finish() clears
 * MediaDataManager's static scanned flag and its three shared collections.
 */
package com.ixdatro.common.widget.photo.internal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixdatro.common.R;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;

import java.io.Serializable;
import java.util.List;

/***

 图片专辑
 */
public class PicSelectActivity extends BaseActivity {
    GridView gridView;
    FolderAdapter folderAdapter;
    MediaDataManager mediaManager;
    public static Bitmap defaultBitmap;
    List<PhotoFolder> folders;
    private boolean singleMode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        initData();
        initContent();
    }
    
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), resetting the shared scan state each time this screen closes.
        MediaDataManager.scanned = false;
        MediaDataManager.getInstance().bucketFolders.clear();
        MediaDataManager.getInstance().imageRecords.clear();
        MediaDataManager.getInstance().thumbnailPaths.clear();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_bucket;
    }
    
    @Override
    public void initContent() {
        ((MulaTitleBar) findViewById(R.id.mtb_title_bar)).setTitleText(getString(R.string.photo_album));
        mediaManager = MediaDataManager.getInstance();
        mediaManager.init(getApplicationContext());
        
        try {
            folders = mediaManager.getFolders(false);

        } catch (RuntimeException ex) {
            ToastUtils.showText(getString(R.string.require_write_storage_permission));
            IntentHelper.openAppSettings(this);
        }
        
        // Static fallback image that LoadThread uses for failed thumbnails; it is set here, so it
        // is null until this screen has initialised.
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_default);
        gridView = findViewById(R.id.gridview);
        folderAdapter = new FolderAdapter(this, folders);
        gridView.setAdapter(folderAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PicSelectActivity.this, ImageGridActivity.class);
                // Read when a folder is tapped and kept in a field so onActivityResult knows which
                // kind of result to forward.
                singleMode = getIntent().getBooleanExtra("single", false);
                intent.putExtra("single", singleMode);
                intent.putExtra("limitNumber", getIntent().getIntExtra("limitNumber", 9));
                // The cast succeeds only if the folder's list object is Serializable at runtime.
                intent.putExtra("imagelist", (Serializable) folders.get(position).items);
                // Same request code as the one matched in onActivityResult.
                startActivityForResult(intent, 0X7D1);
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0X7D1:
                if (RESULT_OK == resultCode) {
                    if (singleMode) {
                        // Relies on the grid having returned an Intent with "path"; the multi-mode
                        // grid returns no Intent.
                        String path = data.getStringExtra("path");
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                }
                break;
            default:
                // Results for any other request code go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
