package com.ixdatro.common.widget.photo.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store and groups them into folders. One shared
 * instance; the scan result stays in its collections until they are cleared and scanned is reset.
 */
public class MediaDataManager {

    /**
     * True once the collections hold a scan. getFolders scans again only while it is false or when
     * asked to refresh.
     */
    public static boolean scanned = false;

    private static MediaDataManager instance;

    private ContentResolver resolver;

    /**
     * Folders keyed by media store bucket id, in the order their newest image was found.
     */
    public final Map<String, PhotoFolder> bucketFolders = new LinkedHashMap<>();
    /**
     * Every image found, newest first.
     */
    public final List<ImageItem> imageRecords = new ArrayList<>();
    /**
     * Thumbnail path keyed by image id.
     */
    public final Map<String, String> thumbnailPaths = new LinkedHashMap<>();

    private MediaDataManager() {
    }

    public static synchronized MediaDataManager getInstance() {
        if (instance == null) {
            instance = new MediaDataManager();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Returns the image folders, scanning the media store first when nothing was scanned yet or
     * refresh is true. Without storage permission the query throws a SecurityException.
     */
    public List<PhotoFolder> getFolders(boolean refresh) {
        if (refresh || !scanned) {
            scan();
        }
        return new ArrayList<>(bucketFolders.values());
    }

    private void scan() {
        bucketFolders.clear();
        imageRecords.clear();
        thumbnailPaths.clear();
        readThumbnails();
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    if (path == null) {
                        continue;
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(idIndex);
                    item.imagePath = path;
                    item.thumbnailPath = thumbnailPaths.get(item.imageId);
                    imageRecords.add(item);

                    String bucketId = cursor.getString(bucketIdIndex);
                    PhotoFolder folder = bucketFolders.get(bucketId);
                    if (folder == null) {
                        folder = new PhotoFolder();
                        folder.bucketName = cursor.getString(bucketNameIndex);
                        folder.items = new ArrayList<>();
                        bucketFolders.put(bucketId, folder);
                    }
                    folder.items.add(item);
                    folder.count++;
                }
            } finally {
                cursor.close();
            }
        }
        scanned = true;
    }

    private void readThumbnails() {
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            int imageIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            while (cursor.moveToNext()) {
                thumbnailPaths.put(cursor.getString(imageIdIndex), cursor.getString(dataIndex));
            }
        } finally {
            cursor.close();
        }
    }
}
