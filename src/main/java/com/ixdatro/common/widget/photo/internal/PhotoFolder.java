/*
 * One album: its bucket name, an image count that starts at 0, and its image items.
 */
package com.ixdatro.common.widget.photo.internal;

import java.util.List;

/**
 * 选择图片的文件夹
 */
public class PhotoFolder {
    
    public String bucketName;
    public int count = 0;
    
    public List<ImageItem> items;
}
