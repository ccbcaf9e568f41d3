// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

/**
 * One size of an image; in-process the url is the local file path.
 */
public class TIMImage {
    private final String url;
    private final long size;
    private final long width;
    private final long height;

    TIMImage(String url, long size, long width, long height) {
        this.url = url;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
