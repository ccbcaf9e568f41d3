package com.ixdatro.common.modules.im.attachment;

/**
 * Image of a chat message; width and height are the display size in pixels.
 */
public class ImageAttachment extends MsgAttachment {

    private String thumbPath;
    private int width;
    private int height;
    private String displayName;

    public ImageAttachment() {
    }

    public ImageAttachment(String path) {
        super(path);
    }

    /**
     * Takes the image list of a received message: index 0 is the original, index 1 the
     * thumbnail.
     */
    public void setPath(String[] paths) {
        setPath(paths[0]);
        thumbPath = paths[1];
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
