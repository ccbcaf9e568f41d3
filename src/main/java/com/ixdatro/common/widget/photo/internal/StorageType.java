/*
 * Four storage categories: image thumbnails, video, audio and images.
 */
package com.ixdatro.common.widget.photo.internal;

public enum StorageType {
    TYPE_THUMB_IMAGE,
    TYPE_VIDEO,
    TYPE_AUDIO,
    TYPE_IMAGE
}
