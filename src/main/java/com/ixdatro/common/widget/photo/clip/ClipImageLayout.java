/*
 * Lets the user pick a square crop of a bitmap. A zoomable image view fills the layout, and a
 * border view on top shades everything outside a centred square; both compute that square from
 * frameRect with the same padding, so they agree. setImageBmp hands the bitmap to the image view,
 * which fits it to cover the frame once it has a size. Touches then drag and pinch its matrix, and
 * each change is followed by keepCovering. getClippedBitmap renders the image view offscreen and
 * cuts out the frame.
 */
package com.ixdatro.common.widget.photo.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Square photo cropper: a centred square frame over a darkened picture. The picture is dragged and
 * pinched under the frame and always covers it; getClippedBitmap returns what lies inside the
 * frame.
 */
public class ClipImageLayout extends FrameLayout {

    /**
     * Space between the frame and the left and right edges, in dp.
     */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private final ClipZoomImageView zoomImageView;
    private final ClipBorderView borderView;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted to pixels once and passed to both children, so their frames match.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_PADDING_DP,
                getResources().getDisplayMetrics());
        zoomImageView = new ClipZoomImageView(context, padding);
        borderView = new ClipBorderView(context, padding);
        // Added first so the border view draws above it; the border view is not clickable, so
        // touches pass through it to this view.
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBmp(Bitmap bitmap) {
        // Clears the previous fit; if the view has no size yet, the fit happens on the next
        // layout.
        zoomImageView.setBitmap(bitmap);
    }

    /**
     * The part of the picture inside the frame, at screen size. Null before a picture is set or
     * the layout is laid out.
     */
    public Bitmap getClippedBitmap() {
        return zoomImageView.clip();
    }

    /**
     * Centred square frame of a view of the given size, with padding on the left and right.
     */
    static RectF frameRect(int width, int height, int padding) {
        // The side is the smaller of the width minus both paddings and the full height, and never
        // negative. For example, a 1080 by 1600 view with padding 55 gives side 970, left 55 and
        // top 315.
        float side = Math.max(0, Math.min(width - 2 * padding, height));
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    /**
     * Shows the picture through a matrix. Drag moves it, pinch scales it, and both are limited so
     * the picture keeps covering the frame.
     */
    private static class ClipZoomImageView extends ImageView {

        /**
         * Pinching can enlarge the picture up to four times the covering scale.
         */
        private static final float MAX_SCALE_FACTOR = 4f;

        private final int padding;
        private final Matrix matrix = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private Bitmap bitmap;
        /**
         * Set once fitToFrame has placed the current picture at the current size; a new bitmap or
         * a layout reported as changed clears it.
         */
        private boolean initialized;
        /**
         * Scale at which the picture just covers the frame; pinching cannot go below it.
         */
        private float minScale = 1f;
        private float lastX;
        private float lastY;
        /**
         * Finger count of the previous event; when it differs, the drag reference resets so that
         * adding or lifting a finger does not make the picture jump.
         */
        private int lastPointerCount;

        ClipZoomImageView(Context context, int padding) {
            super(context);
            this.padding = padding;
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = getScale();
                    float factor = detector.getScaleFactor();
                    // Clamps the new scale, then recomputes the factor actually applied; for
                    // example, scale 2, minScale 1 and factor 3 give target 4, so factor 2 is
                    // applied.
                    float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_FACTOR, scale * factor));
                    factor = target / scale;
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    // Scaling about the focus point can pull an edge inside the frame, so the
                    // picture is shifted back before the matrix is shown.
                    keepCovering();
                    setImageMatrix(matrix);
                    return true;
                }
            });
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            initialized = false;
            setImageBitmap(bitmap);
            fitToFrame();
        }

        private float getScale() {
            float[] values = new float[9];
            matrix.getValues(values);
            // The matrix only ever receives uniform scales and translations here, so the x scale
            // is the zoom.
            return values[Matrix.MSCALE_X];
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // A new size or position makes the old fit wrong for the frame.
            if (changed) {
                initialized = false;
            }
            // Runs on every layout but returns at once while initialized, so an unchanged layout
            // keeps the user's zoom and pan.
            fitToFrame();
        }

        /**
         * Scales the picture to just cover the frame and centres it, once per picture and size.
         */
        private void fitToFrame() {
            if (initialized || bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            RectF frame = frameRect(getWidth(), getHeight(), padding);
            // The larger ratio makes both sides at least frame size; a 970 frame over a 2000 by
            // 1000 bitmap gives max(0.485, 0.97) = 0.97, so the picture becomes 1940 by 970.
            minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(minScale, minScale);
            // Centring the picture in the view also centres it on the frame, because the frame is
            // centred.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * minScale) / 2f,
                    (getHeight() - bitmap.getHeight() * minScale) / 2f);
            setImageMatrix(matrix);
            initialized = true;
        }

        /**
         * Moves the picture back so no edge of it lies inside the frame.
         */
        private void keepCovering() {
            if (bitmap == null) {
                return;
            }
            RectF frame = frameRect(getWidth(), getHeight(), padding);
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Bounds of the picture in view coordinates under the current matrix.
            matrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // One correction per axis is enough: the scale never drops below minScale, so the
            // picture is at least frame size, and pulling one edge onto the frame cannot open the
            // other.
            if (rect.left > frame.left) {
                dx = frame.left - rect.left;
            } else if (rect.right < frame.right) {
                dx = frame.right - rect.right;
            }
            if (rect.top > frame.top) {
                dy = frame.top - rect.top;
            } else if (rect.bottom < frame.bottom) {
                dy = frame.bottom - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            // The detector sees every event before the drag code does, so a two-finger move both
            // zooms and pans.
            scaleDetector.onTouchEvent(event);
            // The drag follows the centre of all fingers.
            float x = 0;
            float y = 0;
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x /= pointerCount;
            y /= pointerCount;
            // lastPointerCount is zero after an up or cancel, so the first event of each gesture
            // also sets a fresh reference.
            if (pointerCount != lastPointerCount) {
                lastX = x;
                lastY = y;
                lastPointerCount = pointerCount;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCovering();
                    setImageMatrix(matrix);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Forces the next gesture to start from its own first touch point.
                    lastPointerCount = 0;
                    break;
                default:
                    break;
            }
            // Consuming every event while a picture is set keeps the rest of the gesture coming
            // here.
            return true;
        }

        Bitmap clip() {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return null;
            }
            RectF frame = frameRect(getWidth(), getHeight(), padding);
            // Draws the view as shown, matrix included, so the crop matches exactly what the frame
            // displays.
            Bitmap screen = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(screen));
            // Frame edges are truncated to whole pixels, and each size is at least 1 because
            // createBitmap rejects a zero width or height.
            return Bitmap.createBitmap(screen, (int) frame.left, (int) frame.top,
                    Math.max(1, (int) frame.width()), Math.max(1, (int) frame.height()));
        }
    }

    /**
     * Darkens everything outside the frame and draws the frame's border.
     */
    private static class ClipBorderView extends View {

        private final int padding;
        private final Paint shadePaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipBorderView(Context context, int padding) {
            super(context);
            this.padding = padding;
            shadePaint.setColor(Color.parseColor("#AA000000"));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            // One dp wide, but never under one pixel.
            borderPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF frame = frameRect(getWidth(), getHeight(), padding);
            // Draws full-width bands above and below the frame, then the left and right pieces
            // between them, so no pixel is shaded twice; the border is drawn last, on the frame's
            // edge.
            canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
            canvas.drawRect(frame, borderPaint);
        }
    }
}
