package com.ixdatro.common.widget.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes as bitmaps, black on white.
 */
public class QrCodeEncoder {

    /**
     * The logo takes this fraction of the code's width. High error correction keeps the code
     * readable with its centre covered.
     */
    private static final float LOGO_FRACTION = 0.2f;

    /**
     * Encodes content as a QR code of width x height pixels, with logo scaled into its centre when
     * logo is not null. A size below the code's own module count is raised to it. Returns null when
     * content cannot be encoded.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    private static void addLogo(Bitmap qrCode, Bitmap logo) {
        int side = (int) (Math.min(qrCode.getWidth(), qrCode.getHeight()) * LOGO_FRACTION);
        if (side <= 0) {
            return;
        }
        int left = (qrCode.getWidth() - side) / 2;
        int top = (qrCode.getHeight() - side) / 2;
        Canvas canvas = new Canvas(qrCode);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
    }
}
