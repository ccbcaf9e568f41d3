// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An image. Nothing is uploaded, so the original, thumbnail and large entries of the image list
 * all point at the local file.
 */
public class TIMImageElem extends TIMElem {
    private String path;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Empty while no path is set; otherwise three entries: original, thumbnail, large.
     */
    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> images = new ArrayList<>();
        if (path == null) {
            return images;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        long size = new File(path).length();
        for (int i = 0; i < 3; i++) {
            images.add(new TIMImage(path, size, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        }
        return images;
    }
}
