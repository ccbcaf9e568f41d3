/*
 * Loads thumbnails into ImageViews, with an in-memory cache of soft references keyed by path.
 * display uses fromMedia as the key when it is non-empty, else fromSource. A still-reachable
 * cached bitmap is shown at once; otherwise the view is cleared and a LoadThread decodes the
 * image, calls putCache and posts the callback through mainHandler. loadSampledBitmap is the
 * downsampling decoder used for fallback paths.
 */
package com.ixdatro.common.widget.photo.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 处理缩略图
 */
public class ThumbnailLoader {
    
    /**
     * A no-argument Handler binds to the looper of the thread that builds this loader, so
     * callbacks from LoadThread run there.
     */
    public Handler mainHandler = new Handler();
    /**
     * Soft references let the garbage collector reclaim bitmaps when memory runs low. The map
     * entry stays behind with a null referent, and display then treats it as a miss.
     */
    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<>();
    public final String tagName = ThumbnailLoader.class.getSimpleName();
    
    /**
     * 生成缓存
     */
    public void putCache(String key, Bitmap bitmap) {
        // Empty keys and null bitmaps are ignored.
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            cache.put(key, new SoftReference<Bitmap>(bitmap));
        }
    }
    
    /**
     * @param fromMedia  优先直接解码的路径
     * @param fromSource 备用路径，按采样解码
     */
    public void display(final ImageView imageView, String fromMedia, String fromSource, ImageLoadCallback callback) {
        if (TextUtils.isEmpty(fromMedia) && TextUtils.isEmpty(fromSource)) {
            Log.e(tagName, "no paths pass in");
            return;
        }
        String key;
        // Becomes LoadThread's fromFile flag: true decodes fromMedia directly first, false goes
        // straight to sampled decoding of fromSource.
        boolean mediaFirst = true;
        if (!TextUtils.isEmpty(fromMedia)) { // 优先加载 fromMedia
            key = fromMedia;
        } else if (!TextUtils.isEmpty(fromSource)) { // fromMedia 为空时加载 fromSource
            mediaFirst = false;
            key = fromSource;
        } else {
            return;
        }
        // A key whose bitmap was reclaimed falls through to a fresh load below.
        if (cache.containsKey(key)) {
            
            // 取缓存的缩略图片
            Bitmap bitmap = cache.get(key).get();
            if (bitmap != null) {// 命中缓存： 直接使用缩略图片
                if (callback != null) {
                    // On a hit the callback runs on the calling thread, before the bitmap is set,
                    // and receives fromSource as its extra parameter, the same value
                    // CallbackRunnable passes on a miss.
                    callback.onThumbnailLoaded(imageView, bitmap, fromSource);
                }
                imageView.setImageBitmap(bitmap);
                Log.d(tagName, "hit cache");
                return;
            }
        }
        
        // 未命中：开始加载数据
        imageView.setImageBitmap(null);
        // Each miss starts its own thread.
        LoadThread loadThread = new LoadThread(this, mediaFirst, fromMedia, fromSource, imageView, key, callback);
        loadThread.start();
    }
    
    /**
     * 防止oom
     */
    public Bitmap loadSampledBitmap(String filePath) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        int firstWidth = options.outWidth;
        int firstHeight = options.outHeight;
        bis.close();
        int scale = 0;
        // Halves until neither side exceeds 256. For 1024x768, two halvings give 256x192, so the
        // sample size is 4.
        while (firstWidth >> scale > 256 || firstHeight >> scale > 256) {
            scale++;
        }
        BufferedInputStream bis1 = new BufferedInputStream(new FileInputStream(new File(filePath)));
        options.inSampleSize = (int) Math.pow(2, scale);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bis1, null, options);
        } finally {
            bis1.close();
        }
    }
    
    /**
     * 图片加载回调，可用于处理相关业务
     */
    public interface ImageLoadCallback {
        /**
         * Both callers in this package pass a single path string in params.
         */
        void onThumbnailLoaded(ImageView imageView, Bitmap thumbnailBitmap, Object... params);
    }
}
