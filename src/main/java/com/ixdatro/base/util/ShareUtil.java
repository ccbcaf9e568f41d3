/*
 * Opens the Android share sheet for text or an image, and copies text to the clipboard.
 * shareBitmap saves the bitmap into the MediaStore image collection and shares the URI it gets
 * back; with no bitmap it shares text only. shareUri and shareText both call shareWithChooser,
 * which builds a single ACTION_SEND intent.
 */
package com.ixdatro.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 分享工具类
 *
 */
public class ShareUtil {
    public static void shareBitmap(Context context, String subject, String content, Bitmap bitmap) {
        if (bitmap != null) {
            // insertImage returns null on failure; the URI is then null and the share falls back
            // to plain text.
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
            Uri uri = url == null ? null : Uri.parse(url);
            shareUri(context, subject, content, uri);
        } else {
            shareText(context, subject, content);
        }
    }

    public static void shareUri(Context context, String subject, String content, Uri uri) {
        shareWithChooser(context, "", subject, content, uri);
    }

    public static void shareText(Context context, String subject, String content) {
        shareWithChooser(context, "", subject, content, null);
    }

    public static void shareWithChooser(Context context, String title, String subject, String content, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (uri == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void copyToClipboard(Context context, String text) {
        // Null or empty text leaves the clipboard unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
    }
}
