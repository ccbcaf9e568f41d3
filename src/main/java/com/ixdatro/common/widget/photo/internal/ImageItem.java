package com.ixdatro.common.widget.photo.internal;

import java.io.Serializable;

/**
 * One image of the media store. Lists of it travel between the picker pages as Serializable
 * extras.
 */
public class ImageItem implements Serializable {

    public String imageId;
    /**
     * Path of the media store's thumbnail; null when the store has none.
     */
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
