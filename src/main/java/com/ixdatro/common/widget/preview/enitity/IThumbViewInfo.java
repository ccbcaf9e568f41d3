package com.ixdatro.common.widget.preview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One image handed to the preview page: where to load it from and where its thumbnail sits on
 * screen.
 */
public interface IThumbViewInfo extends Parcelable {

    /**
     * Image url or local path.
     */
    String getUrl();

    /**
     * On-screen rectangle of the thumbnail the preview opens from; may be null.
     */
    Rect getBounds();
}
