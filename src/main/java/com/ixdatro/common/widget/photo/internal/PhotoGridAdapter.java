/*
 * Backs a grid of image thumbnails in which the user toggles a selection up to a cap. getView
 * binds each cell and asks ThumbnailLoader to load the thumbnail with loadCallback. It draws the
 * selection mark from whether selectedPaths holds the item's path. A click updates the item's
 * flag, selectedPaths and the cell's look, then reports the new count to the OnSelectListener and
 * posts messages to the handler. selectedPaths is shared state: it is seeded from BitmapUtils at
 * construction and then read by binds and clicks.
 */
package com.ixdatro.common.widget.photo.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdatro.common.R;
import com.ixdatro.common.widget.photo.image.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private OnSelectListener listener = null;
    /**
     * Gets message what 1 after each click that selects an image, and what 0 when a click on an
     * unselected image is refused because maxSelectCount is reached; deselecting sends nothing
     * here.
     */
    private Handler handler;

    final String TAG = PhotoGridAdapter.class.getSimpleName();
    Activity activity;
    List<ImageItem> imageItems;
    /**
     * 图片缓存的核心类
     */
    ThumbnailLoader imageLoader;
    /**
     * Paths of the selected images; its size is the count passed to the listener and compared
     * against maxSelectCount.
     */
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * 已选中的数量
     */
    private int selectedCount = 0;
    /**
     * 最多选中多少张图片
     */
    private int maxSelectCount = 9;

    public PhotoGridAdapter(Activity activity, List<ImageItem> imageItems, Handler handler, int maxSelectCount) {
        this.activity = activity;
        this.imageItems = imageItems;
        imageLoader = new ThumbnailLoader();
        this.handler = handler;
        // 把已选中的保存起来给的集合中
        selectedPaths.addAll(BitmapUtils.selectedPaths);
        // A cap of zero or less keeps the default of 9.
        if (maxSelectCount > 0) {
            this.maxSelectCount = maxSelectCount;
        }
    }


    public interface OnSelectListener {
        void onSelectionChanged(int num);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return imageItems != null ? imageItems.size() : 0;
    }

    class ViewHolder {
        private ImageView imageView;
        private ImageView selectIcon;
        private TextView textView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.textView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem item = imageItems.get(position);
        // Tags the view with the full image path so loadCallback can tell when a bitmap arrives
        // after this recycled view was rebound to another item.
        holder.imageView.setTag(item.imagePath);
        imageLoader.display(holder.imageView, item.thumbnailPath, item.imagePath, loadCallback);

        final String imagePath = imageItems.get(position).imagePath;
        // 看看这个图片是否已经选中
        if (selectedPaths.contains(imagePath)) {
            holder.selectIcon.setImageResource(R.mipmap.icon_data_select);
            // 设置选中效果
            holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selectIcon.setImageResource(0);
            // 设置未选中效果(透明)
            holder.textView.setBackgroundColor(0x00000000);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Boolean false stored under this key blocks the click with a toast; when no tag
                // is stored the click goes ahead.
                Object object = v.getTag(R.string.clip_photo);
                if (object != null && !(Boolean) object) {
                    // 文件不存在
                    Toast.makeText(activity, R.string.nofile_prompt, Toast.LENGTH_SHORT).show();
                    return;
                }
                String clickedPath = imageItems.get(position).imagePath;
                // 当前已经选择了的图片小于了最大的
                if (selectedPaths.size() < maxSelectCount) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        holder.selectIcon.setImageResource(R.mipmap.icon_data_select);
                        // 设置选中效果（非透明的颜色）
                        holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
                        selectedCount++;
                        selectedPaths.add(clickedPath);
                        if (listener != null) listener.onSelectionChanged(selectedPaths.size());

                        Message.obtain(handler, 1).sendToTarget();
                    } else if (!item.isSelected) {
                        holder.selectIcon.setImageResource(-1);
                        // 设置未选中的效果
                        holder.textView.setBackgroundColor(0x00000000);
                        selectedCount--;
                        selectedPaths.remove(clickedPath);
                        if (listener != null) listener.onSelectionChanged(selectedPaths.size());
                    }
                } else {// 达到最大值了，有一个判断的作用，判断是否有在选中并且再点击一次此时取消这个状态
                    if (item.isSelected) {
                        item.isSelected = !item.isSelected;
                        holder.selectIcon.setImageResource(-1);
                        holder.textView.setBackgroundColor(0x00000000);
                        selectedCount--;
                        selectedPaths.remove(clickedPath);
                        if (listener != null) listener.onSelectionChanged(selectedPaths.size());
                    } else {
                        Message.obtain(handler, 0).sendToTarget();
                    }
                }
            }
        });
        return convertView;
    }

    ThumbnailLoader.ImageLoadCallback loadCallback = new ThumbnailLoader.ImageLoadCallback() {
        @Override
        public void onThumbnailLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            if (!(imageView == null || bitmap == null)) {
                // params[0] is compared with the path tag set in getView; a mismatch means the
                // view now shows another item, so the bitmap is not applied.
                String path = (String) params[0];
                // 如果图片路径跟当前View所需的路径一致,则显示
                if (null != path && path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    /**
     * With no listener set, clicks still update the selection but report no count.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

}
