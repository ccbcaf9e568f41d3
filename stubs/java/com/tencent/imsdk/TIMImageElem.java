// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

/**
 * An image. Sending uploads the file to the IM service; a received image is fetched from there
 * into the app's cache the first time its list is read. The original, thumbnail and large entries
 * of the image list all point at the local file.
 */
public class TIMImageElem extends TIMElem {
    private String path;
    private String fileId;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Empty while there is no file; otherwise three entries: original, thumbnail, large.
     */
    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> images = new ArrayList<>();
        if (path == null && fileId != null) {
            path = TIMFiles.fetch(fileId, "");
        }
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

    void toService(JsonObject json) throws TIMServer.Failure {
        if (fileId == null) {
            fileId = TIMFiles.upload(path);
        }
        json.addProperty("file", fileId);
    }

    static TIMImageElem fromService(JsonObject json) {
        TIMImageElem elem = new TIMImageElem();
        elem.fileId = json.get("file").getAsString();
        return elem;
    }
}
