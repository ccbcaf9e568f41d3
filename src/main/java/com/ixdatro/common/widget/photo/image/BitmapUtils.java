/*
 * Decodes image files into smaller bitmaps, reads EXIF rotation and holds a static list of
 * selected image paths. loadScaledBitmap reads only the bounds first, picks an integer sample size
 * from the longer side, decodes, then hands the bitmap to compressToLimit for a JPEG round trip.
 * decodeLargeBitmap opens the file twice, once for bounds and once for pixels, and uses a
 * power-of-two sample size.
 */
package com.ixdatro.common.widget.photo.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {
    
    public static Bitmap loadScaledBitmap(String path) {
        int sampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: only outWidth and outHeight are filled, and no pixels are decoded.
        options.inJustDecodeBounds = true;
        Bitmap originalBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 0;
        float ww = 0;
        // Only the longer side is tested and the quotient is truncated. For example, 1920x1080
        // gives 1920/480 = 4, and 1000x3000 gives 3000/800 = 3.75, so 3. Square images, and images
        // within 480 wide or 800 tall, keep a sample size of 1.
        if (w > h && w > 480) {
            ww = 480;
            sampleSize = (int) (w / ww);
        } else if (w < h && h > 800) {
            hh = 800;
            sampleSize = (int) (options.outHeight / hh);
        }
        
        // Keeps inSampleSize at 1 or more whatever the branch above produced.
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        originalBitmap = BitmapFactory.decodeFile(path, options);
        // The returned bitmap is the one decoded back from compressToLimit's JPEG bytes, not the
        // one decoded here.
        return compressToLimit(originalBitmap);
    }
    
    
    public static Bitmap decodeLargeBitmap(String path) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        int firstWidth = options.outWidth;
        int firstHeight = options.outHeight;
        bis.close();
        int scale = 0;
        // Counts halvings until neither side exceeds 1000. For 4000x3000, one halving leaves 2000
        // and two leave 1000x750, so the sample size is 4.
        while (firstWidth >> scale > 1000 || firstHeight >> scale > 1000) {
            scale++;
        }
        // A second stream is opened because the first was consumed by the bounds pass and closed.
        BufferedInputStream bis1 = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2, scale);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bis1, null, options);
        } finally {
            bis1.close();
        }
    }
    
    /**
     * Rotation in degrees (0, 90, 180 or 270) recorded in the image file's EXIF orientation; 0
     * when the file has none or cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
    
    /**
     * Selected paths handed back from the grid screen; ImageGridActivity points this at its
     * adapter's list when its finish button is tapped.
     */
    public static List<String> selectedPaths = new ArrayList<>();
    
    /**
     * 质量压缩至100KB以内，如果一开始就小于100KB，也不会放大
     */
    public static Bitmap compressToLimit(Bitmap image) {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩
        int options = 90;
        // Integer division means the loop stops only once the data is under 101 KB (103424 bytes).
        // Each pass re-encodes from the original bitmap at a quality 10 lower than the last,
        // starting at 90.
        while (baos.toByteArray().length / 1024 > 100) { //    每次都减少10，循环判断如果压缩后图片是否大于100kb，大于继续压缩
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        // Decodes the final JPEG bytes, so the result carries that JPEG's compression loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);//把压缩后的数据baos存放到ByteArrayInputStream中，获得压缩的bitmap流
    }
    
}
