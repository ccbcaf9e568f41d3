/*
 * Shows each PhotoFolder as one grid cell, built in code by createCell, with a square cover taken
 * from the first entry of the folder's items and a "name (count)" label. Cells are reused through
 * a ViewHolder kept in the cell's tag, while the cover ImageView's own tag holds the path of the
 * cover it is waiting for. Covers are requested from one ThumbnailLoader, and coverCallback sets a
 * bitmap only when its first extra argument equals that tag.
 */
package com.ixdatro.common.widget.photo.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Grid cell per image folder: the folder's newest image as a square cover, then its name and
 * image count.
 */
public class FolderAdapter extends BaseAdapter {

    private Activity activity;
    private List<PhotoFolder> folders;
    /**
     * One loader for the whole adapter; every cover request passes through it with the same
     * callback.
     */
    private ThumbnailLoader thumbnailLoader = new ThumbnailLoader();

    /**
     * folders may be null, which shows an empty grid.
     */
    public FolderAdapter(Activity activity, List<PhotoFolder> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the grid stays empty and getItem and getView are
        // never asked for a position.
        return folders != null ? folders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        ImageView coverView;
        TextView nameView;
    }

    /**
     * The cell's tag holds the ViewHolder, while the cover view's tag holds the pending cover
     * path; the two tags sit on different views and are not interchangeable.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createCell(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoFolder folder = folders.get(position);
        holder.nameView.setText(folder.bucketName + " (" + folder.count + ")");
        // Clears the previous folder's cover so a reused cell shows only the grey background until
        // its own thumbnail arrives.
        holder.coverView.setImageBitmap(null);
        if (folder.items != null && !folder.items.isEmpty()) {
            ImageItem cover = folder.items.get(0);
            // The tag lets the callback drop a cover that arrives after the cell was reused.
            holder.coverView.setTag(cover.imagePath);
            thumbnailLoader.display(holder.coverView, cover.thumbnailPath, cover.imagePath, coverCallback);
        } else {
            // A null tag never equals a non-null callback argument, so a late cover for the folder
            // this cell showed before is dropped.
            holder.coverView.setTag(null);
        }
        return convertView;
    }

    private View createCell(ViewHolder holder) {
        // 4dp in pixels, for example 8px at density 2.0; it is used for the cell padding and for
        // the gap above the name.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                activity.getResources().getDisplayMetrics());
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(padding, padding, padding, padding);

        // The width fills the cell and SquareImageView makes the height match it, so the
        // WRAP_CONTENT height below has no effect.
        holder.coverView = new SquareImageView(activity);
        holder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.coverView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(holder.coverView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        holder.nameView = new TextView(activity);
        holder.nameView.setGravity(Gravity.CENTER);
        holder.nameView.setSingleLine(true);
        holder.nameView.setTextColor(Color.parseColor("#333333"));
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.nameView.setPadding(0, padding, 0, 0);
        cell.addView(holder.nameView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    private final ThumbnailLoader.ImageLoadCallback coverCallback = new ThumbnailLoader.ImageLoadCallback() {
        @Override
        public void onThumbnailLoaded(ImageView imageView, Bitmap thumbnailBitmap, Object... params) {
            // All of these checks must pass: a null view or bitmap, no extra argument, or a path
            // that no longer matches the view's tag leaves the current image in place.
            if (imageView != null && thumbnailBitmap != null && params.length > 0
                    && params[0] != null && params[0].equals(imageView.getTag())) {
                imageView.setImageBitmap(thumbnailBitmap);
            }
        }
    };

    /**
     * ImageView as tall as it is wide.
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures with the width spec in both directions, then forces the height to the
            // measured width, so a 240px wide cell gets a 240x240 cover.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
