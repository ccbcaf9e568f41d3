/*
 * Background thread that decodes one thumbnail, stores it in its ThumbnailLoader's cache and, when
 * a callback is given, posts a CallbackRunnable to the loader's mainHandler. With fromFile set it
 * first decodes primaryPath at full size and falls back to sampled decoding of fallbackPath;
 * otherwise it decodes only fallbackPath.
 */
package com.ixdatro.common.widget.photo.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ixdatro.common.R;

/**
 * 异步加载缩略图线程
 */
class LoadThread extends Thread {
    final ThumbnailLoader loader;
    final boolean fromFile;
    Bitmap result;
    final String primaryPath;
    final String fallbackPath;
    final ImageView imageView;
    final String cacheKey;
    final ThumbnailLoader.ImageLoadCallback callback;
    
    LoadThread(ThumbnailLoader loader, boolean fromFile, String primaryPath, String fallbackPath, ImageView imageView, String cacheKey, ThumbnailLoader.ImageLoadCallback callback) {
        this.loader = loader;
        this.fromFile = fromFile;
        this.primaryPath = primaryPath;
        this.fallbackPath = fallbackPath;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        try {
            if (fromFile) {
                result = BitmapFactory.decodeFile(primaryPath);
                if (result == null) {
                    result = loader.loadSampledBitmap(fallbackPath);
                }
            } else {
                result = loader.loadSampledBitmap(fallbackPath);
            }
        } catch (Exception ignored) {}

        // The tag under the clip_photo key records whether a real image was decoded: true here,
        // and switched to false when the default bitmap is used.
        imageView.setTag(R.string.clip_photo, true);
        if (result == null) {
            imageView.setTag(R.string.clip_photo, false);
            // Set by PicSelectActivity.initContent. If it is still null, putCache skips the entry
            // and the callback receives null.
            result = PicSelectActivity.defaultBitmap;
        }
        Log.e(loader.tagName, "-------thumb------" + result);
        // Failed loads cache the default bitmap under the key, so later display calls for that key
        // hit the cache instead of decoding again.
        loader.putCache(cacheKey, result);
        if (callback != null) {
            loader.mainHandler.post(new CallbackRunnable(LoadThread.this));
        }
    }
    
}
