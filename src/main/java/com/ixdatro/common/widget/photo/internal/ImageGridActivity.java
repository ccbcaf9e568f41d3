/*
 * Grid of one album's images, received as the "imagelist" extra. PhotoGridAdapter tracks selection
 * up to limitNumber (default 9) and reports back in two ways: the select listener updates the
 * finish button's count, and the handler receives messages. Message 0 shows the limit prompt, and
 * message 1 in single mode returns the first selected path as the "path" extra. In multi mode the
 * finish button publishes the adapter's selectedPaths through BitmapUtils.selectedPaths and
 * finishes with RESULT_OK.
 */
package com.ixdatro.common.widget.photo.internal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.ixdatro.common.R;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.photo.image.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImageGridActivity extends BaseActivity {
    GridView gridView;
    PhotoGridAdapter imageAdapter;
    Button finishButton;
    MediaDataManager mediaManager;
    List<ImageItem> imageItems;
    private boolean singleMode;
    private int limitNumber;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_grid;
    }
    
    @Override
    public void initContent() {
        singleMode = getIntent().getBooleanExtra("single", false);
        limitNumber = getIntent().getIntExtra("limitNumber", 9);
        mediaManager = MediaDataManager.getInstance();
        mediaManager.init(getApplicationContext());
        // Unchecked cast of the list that PicSelectActivity put in as a Serializable extra.
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        
        ((MulaTitleBar) findViewById(R.id.mtb_title_bar)).setTitleText(getString(R.string.photo_album));
        gridView = findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The handler is passed in so the adapter can send messages 0 and 1 back to this screen.
        imageAdapter = new PhotoGridAdapter(ImageGridActivity.this, imageItems, handler, limitNumber);
        gridView.setAdapter(imageAdapter);
        imageAdapter.setListener(new PhotoGridAdapter.OnSelectListener() {
            
            @Override
            public void onSelectionChanged(int count) {
                // Uses finishButton, which is assigned further down, so the listener must not fire
                // before initContent has reached that point.
                finishButton.setText(getString(R.string.finish) + "(" + count + ")");
                
            }
            
        });
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the whole grid on every tap so that selection marks are refreshed.
                imageAdapter.notifyDataSetChanged();
                
            }
        });
        
        finishButton = (Button) findViewById(R.id.bt);
        finishButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已选图片通过静态字段传回
                BitmapUtils.selectedPaths = imageAdapter.selectedPaths;
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        
        // Sets the starting label from the adapter's current count, since the listener fires only
        // on changes.
        finishButton.setText(getString(R.string.finish) + "(" + imageAdapter.selectedPaths.size() + ")");
        
        if (singleMode) {
            // In single mode the result is sent through message 1 instead, so the button is
            // hidden.
            finishButton.setVisibility(View.GONE);
        }
    }
    
    
    private static class WeakHandler extends Handler {
        
        public WeakHandler(ImageGridActivity activity) {
            WeakReference<ImageGridActivity> mActivity = new WeakReference<>(activity);
        }
        
    }
    
    /**
     * The anonymous subclass reaches the activity's fields directly through
     * ImageGridActivity.this.
     */
    WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
                case 0:
                    Toast.makeText(ImageGridActivity.this, String.format(ImageGridActivity.this.getString(R.string.photo_album_prompt), limitNumber), Toast.LENGTH_SHORT).show();
                    break;
                
                case 1:
                    if (singleMode) {
                        // Needs at least one selected path; an empty list would throw here.
                        String path = ImageGridActivity.this.imageAdapter.selectedPaths.get(0);
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        // PicSelectActivity's onActivityResult reads this "path" extra and passes
                        // it on.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
