/*
 * Draws a row of rounded boxes for a numeric code and fills them from key events, showing each
 * entered digit as text, as a dot, or as text that turns into a dot after delayTime. The soft
 * keyboard reaches the view through PswInputConnection. Digit, delete and enter keys arrive in
 * PswKeyListener, which edits the shared digits list, sets lastLength and delayDone, and calls
 * invalidate. onMeasure sets boxWidth, boxGap and boxHeight, which every draw method reads, so
 * drawing follows the last measure. Once the list holds pswLength digits, submitPsw hides the
 * keyboard and passes the code to PswInputCallback 300 ms later.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.ixdatro.common.R;

import java.util.ArrayList;

/**
 * <p>
 * 自定义密码输入框
 * </p>
 */
public class FrameCodeView extends View {
    /**
     * Held per view. The delay message of this view sets it, and a newly entered digit clears it.
     */
    private boolean delayDone = false;
    /**
     * pswLength is both the number of boxes drawn and the cap on entered digits. It defaults to 4
     * when read from attributes and to 6 in the branch without a TypedArray. borderRadius is used
     * for both corner radii of every box and outline.
     */
    private int pswLength, pswColor, pswTextSize, borderRadius /* 边框圆角半径 */;
    /**
     * delayTime is the wait in milliseconds before a shown digit turns into a dot, default 1000.
     * curBorderColor outlines the next box to fill and defaults to borderColor, so that box looks
     * like the others unless the attribute is set.
     */
    private int pswBgColor, borderColor, borderShadowColor, inputBorderColor, curBorderColor, delayTime;
    /**
     * clearTextPsw keeps digits as text, darkPsw shows only dots, and with neither set digits show
     * first and become dots after the delay. With isChangeBorder set, filled boxes get no
     * inputBorderPaint outline. isShowTextPsw only matters after a delete, where false adds dots
     * over the remaining boxes.
     */
    private boolean isShowTextPsw, isShowBorderShadow, clearTextPsw, darkPsw, isChangeBorder;
    /**
     * 密码框宽度以及高度，-》间隔宽度
     */
    private int boxWidth, boxHeight, boxGap;
    private Paint dotPaint, textPaint /*数字画笔*/, boxPaint /*背景画笔*/, borderPaint /*边框画笔*/;
    private Paint inputBorderPaint /* 输入状态边框画笔 */, curBorderPaint /* 当前输入边框画笔*/;
    /**
     * One rectangle is reset for every frame and outline drawn, so drawing boxes creates no new
     * RectF objects.
     */
    private RectF boxRect;
    /**
     * Entered digits in entry order, each 0 to 9. onKey never lets the size pass pswLength, and
     * the size is also the index of the next box to fill.
     */
    private ArrayList<Integer> digits;
    /**
     * May stay null, in which case submitPsw does nothing.
     */
    private PswInputCallback inputCallback;
    private InputMethodManager inputMethodManager;
    /**
     * This handler is bound to the looper of the thread that builds the view. Message 1 sets this
     * view's flag and redraws, so digits turn into dots after delayTime.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                delayDone = true;
                invalidate();
            }
        }
    };
    /**
     * 上一次的输出长度
     */
    private int lastLength;

    /**
     * Every constructor ends in initAttrs, which must run before measuring or drawing because it
     * creates the paints, the digit list and the default box sizes.
     */
    public FrameCodeView(Context context) {
        super(context);

        initAttrs(context, null);
    }

    public FrameCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }

    public FrameCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    /**
     * Draws the empty frames first, then draws the entered digits in one of six ways chosen by
     * isChangeBorder and the clearTextPsw and darkPsw flags. The branches without isChangeBorder
     * match those with it, except that filled boxes also get the inputBorderPaint outline.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot radius is a sixth of the box width, so a 120 px box gives a 20 px dot.
        int pswRadius = boxWidth / 6;
        // Only the unchanged 18sp default is replaced, by boxWidth / 8 read as sp, so a 120 px box
        // gives 15 sp. A size set in attributes that differs from 18sp is kept.
        if (pswTextSize == ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()))) {
            pswTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, boxWidth / 8, getResources().getDisplayMetrics());
        }
        textPaint.setTextSize(pswTextSize);
        // Frames are drawn first so the digits and dots drawn after them lie on top of the box
        // fill.
        drawFrames(canvas, boxHeight);

        if (isChangeBorder) {
            if (clearTextPsw) {
                for (int i = 0; i < digits.size(); i++) {
                    String digit = digits.get(i) + "";
                    drawDigit(canvas, digit, i);
                }
            } else if (darkPsw) {
                for (int i = 0; i < digits.size(); i++) {
                    // Center of box i. drawFrames spans that box from boxWidth*i + i*gap + 0.5*gap
                    // to boxWidth*(i+1) + i*gap + 0.7*gap, and this value is its middle. With box
                    // 80 and gap 20, box 1 runs from 110 to 194 and its center is 152.
                    double x = boxWidth * i + boxWidth / 2 + (i * boxGap + boxGap * 0.6);//默认值的宽度推算
                    canvas.drawCircle((float) x, boxHeight / 2, pswRadius, dotPaint);
                }

            } else {
                // Once the delay message has set the flag, drawDots redraws every digit as a dot
                // and clears any queued message.
                if (delayDone) {
                    drawDots(canvas, boxHeight, pswRadius);
                } else {
                    for (int i = 0; i < digits.size(); i++) {
                        String digit = digits.get(i) + "";
                        // This is the center of the previous box, i - 1. The dot drawn there for i
                        // >= 1 covers every digit but the newest, which stays as plain text.
                        double x = (boxWidth * (i - 1) + boxWidth / 2 + ((i - 1) * boxGap + boxGap * 0.6));
                        float pswCenterX = (float) x;
                        float pswCenterY = boxHeight / 2;
                        drawDigit(canvas, digit, i);
                        if (i + 1 == digits.size()) {
                            // Only the last digit queues the message, but every redraw in this
                            // state queues another one. drawDots removes the leftover messages
                            // once the flag is set.
                            delayHandler.sendEmptyMessageDelayed(1, delayTime);
                        }
                        // lastLength only exceeds the size after a delete, for example 4 digits
                        // down to 3. Until the count climbs back, each remaining box also gets a
                        // dot when isShowTextPsw is false.
                        if (!isShowTextPsw && lastLength > digits.size()) {
                            x = (boxWidth * i + boxWidth / 2 + (i * boxGap + boxGap * 0.6));
                            canvas.drawCircle((float) x, pswCenterY, pswRadius, dotPaint);
                        }
                        if (i >= 1) {
                            canvas.drawCircle(pswCenterX, pswCenterY, pswRadius, dotPaint);
                        }
                    }
                }

            }

        } else {
            // Without isChangeBorder, each filled box also gets the inputBorderPaint outline over
            // its frame.
            if (clearTextPsw) {
                for (int i = 0; i < digits.size(); i++) {
                    String digit = digits.get(i) + "";

                    drawDigit(canvas, digit, i);

                    // This is the same span drawFrames gives box i, so the outline sits exactly on
                    // the frame. With box 80 and gap 20, box 0 runs from 10 to 94.
                    double startX = (boxWidth * i + (i * boxGap + boxGap * 0.5));
                    double endX = (boxWidth * (i + 1) + i * boxGap + boxGap * 0.7);
                    int height = boxHeight;
                    drawInputBorder(canvas, (int) startX, (int) endX, height);
                }
            } else if (darkPsw) {
                for (int i = 0; i < digits.size(); i++) {
                    double x = boxWidth * i + boxWidth / 2 + (i * boxGap + boxGap * 0.6);//默认值的宽度推算
                    float pswCenterX = (float) x;
                    float pswCenterY = boxHeight / 2;
                    double startX = (boxWidth * i + (i * boxGap + boxGap * 0.5));
                    double endX = (boxWidth * (i + 1) + i * boxGap + boxGap * 0.7);
                    int height = boxHeight;
                    drawInputBorder(canvas, (int) startX, (int) endX, height);

                    canvas.drawCircle(pswCenterX, pswCenterY, pswRadius, dotPaint);
                }

            } else {
                if (delayDone) {
                    drawDots(canvas, boxHeight, pswRadius);
                } else {
                    for (int i = 0; i < digits.size(); i++) {
                        String digit = digits.get(i) + "";

                        double x = (boxWidth * (i - 1) + boxWidth / 2 + ((i - 1) * boxGap + boxGap * 0.6));
                        float pswCenterX = (float) x;
                        float pswCenterY = boxHeight / 2;
                        double startX = (boxWidth * i + (i * boxGap + boxGap * 0.5));
                        double endX = (boxWidth * (i + 1) + i * boxGap + boxGap * 0.7);
                        int height = boxHeight;
                        drawInputBorder(canvas, (int) startX, (int) endX, height);

                        drawDigit(canvas, digit, i);
                        if (i + 1 == digits.size()) {
                            delayHandler.sendEmptyMessageDelayed(1, delayTime);
                        }
                        if (!isShowTextPsw && lastLength > digits.size()) {
                            x = (boxWidth * i + boxWidth / 2 + (i * boxGap + boxGap * 0.6));
                            canvas.drawCircle((float) x, pswCenterY, pswRadius, dotPaint);
                        }
                        if (i >= 1) {
                            canvas.drawCircle(pswCenterX, pswCenterY, pswRadius, dotPaint);
                        }
                    }
                }
            }
        }

    }

    /**
     * There are three cases. With wrapped width and fixed height, boxes are square and as tall as
     * the view, with a gap of a quarter of that; height 80, 4 boxes and stroke 3 give gap 20 and
     * width 80*4 + 20*3 + 16 = 396. With both wrapped, boxes are 40dp with 10dp gaps, and the height is one box
     * plus both stroke widths. With both sizes fixed, the default box size and gap stay.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {//如果是wrap_content
            if (heightMode != MeasureSpec.AT_MOST) {
                boxGap = heightSize / 4;
                widthSize = heightSize * pswLength + boxGap * (pswLength - 1) + (int) Math.ceil(boxGap * 0.7 + borderPaint.getStrokeWidth() / 2);
                boxWidth = heightSize;
            } else {//高度也是wrap_content 默认宽高
                widthSize = boxWidth * pswLength + (pswLength - 1) * boxGap + (int) Math.ceil(boxGap * 0.7 + borderPaint.getStrokeWidth() / 2);
                heightSize = (int) (boxWidth + borderPaint.getStrokeWidth() * 2);
            }
        } else if (heightMode == MeasureSpec.AT_MOST) {//如果高是wrap_content
            boxWidth = widthSize * 4 / (pswLength * 5);//20:25
            boxGap = boxWidth / 4;
            heightSize = (int) (boxWidth + borderPaint.getStrokeWidth() * 2);
        }

        // Every draw method takes its height from here, so the frames fill the measured height
        // whichever branch ran.
        boxHeight = heightSize;
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Asks for a numeric keyboard with a Done action. With fullEditor false, BaseInputConnection
     * sends committed text as key events, and those reach PswKeyListener.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new PswInputConnection(this, false);
    }

    /**
     * Returning true lets the input method attach to this view even though it keeps no editable
     * text.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press consumes the down event and brings the keyboard up. Other actions go to View.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showKeyboard();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus hides the keyboard.
        if (!hasWindowFocus) {
            hideKeyboard();
        }
    }

    /**
     * 设置输入回调
     */
    public void setInputCallBack(PswInputCallback inputCallback) {
        // The callback runs 300 ms after the last box fills. It runs again for each Enter while
        // all boxes stay filled.
        this.inputCallback = inputCallback;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(3);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(pswColor);

        // The text size is not set here; onDraw sets it before each frame.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(pswColor);

        boxPaint = new Paint();
        boxPaint.setAntiAlias(true);//抗锯齿
        boxPaint.setColor(pswBgColor);
        boxPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);//绘制空心矩形
        // This stroke width of 3 also sets the frames' top and bottom inset and feeds onMeasure's
        // width and height, so changing it resizes the view.
        borderPaint.setStrokeWidth(3);

        inputBorderPaint = new Paint();
        inputBorderPaint.setAntiAlias(true);
        inputBorderPaint.setColor(inputBorderColor);
        inputBorderPaint.setStyle(Paint.Style.STROKE);//绘制空心矩形
        inputBorderPaint.setStrokeWidth(3);

        // Outlines only the box at index digits.size(), which is the next box to fill.
        curBorderPaint = new Paint();
        curBorderPaint.setAntiAlias(true);
        curBorderPaint.setColor(curBorderColor);

        curBorderPaint.setStyle(Paint.Style.STROKE);//绘制空心矩形
        curBorderPaint.setStrokeWidth(3);

        // The view is switched to a software layer together with the shadow. On older Android
        // versions, hardware rendering applies shadow layers only to text, not to stroked
        // rectangles.
        if (isShowBorderShadow) {
            inputBorderPaint.setShadowLayer(6, 0, 0, borderShadowColor);
            setLayerType(View.LAYER_TYPE_SOFTWARE, inputBorderPaint);
        }
    }

    /**
     * 初始化相关属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // The key listener and focusability are set first, so key events from the keyboard reach
        // PswKeyListener once the view has focus.
        setOnKeyListener(new PswKeyListener());
        setFocusable(true);
        setFocusableInTouchMode(true);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        digits = new ArrayList<>();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameCodeView);
        if (typedArray != null) {
            pswLength = typedArray.getInt(R.styleable.FrameCodeView_pswLength, 4);
            pswColor = typedArray.getColor(R.styleable.FrameCodeView_pswColor, Color.parseColor("#3779e3"));
            // The default of 0 leaves the box fill transparent. The branch without a TypedArray
            // leaves both this and curBorderColor at 0.
            pswBgColor = typedArray.getColor(R.styleable.FrameCodeView_pswBgColor, 0);
            borderColor = typedArray.getColor(R.styleable.FrameCodeView_frame_borderColor, Color.parseColor("#999999"));
            inputBorderColor = typedArray.getColor(R.styleable.FrameCodeView_inputBorder_color, Color.parseColor("#3779e3"));
            curBorderColor = typedArray.getColor(R.styleable.FrameCodeView_curBorder_color, borderColor);
            borderShadowColor = typedArray.getColor(R.styleable.FrameCodeView_borderShadow_color, Color.parseColor("#3577e2"));
            isShowTextPsw = typedArray.getBoolean(R.styleable.FrameCodeView_isShowTextPsw, false);
            isShowBorderShadow = typedArray.getBoolean(R.styleable.FrameCodeView_isShowBorderShadow, false);
            clearTextPsw = typedArray.getBoolean(R.styleable.FrameCodeView_clearTextPsw, false);
            darkPsw = typedArray.getBoolean(R.styleable.FrameCodeView_darkPsw, false);
            isChangeBorder = typedArray.getBoolean(R.styleable.FrameCodeView_isChangeBorder, false);
            delayTime = typedArray.getInt(R.styleable.FrameCodeView_delayTime, 1000);
            // Text size and radius are read as pixel dimensions. onDraw compares the text size
            // against this 18sp default.
            pswTextSize = (int) typedArray.getDimension(R.styleable.FrameCodeView_psw_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
            borderRadius = (int) typedArray.getDimension(R.styleable.FrameCodeView_borderRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            typedArray.recycle();
        } else {
            pswLength = 6;
            pswColor = Color.parseColor("#3779e3");
            borderColor = Color.parseColor("#999999");
            inputBorderColor = Color.parseColor("#3779e3");
            borderShadowColor = Color.parseColor("#3577e2");
            delayTime = 1000;
            clearTextPsw = false;
            darkPsw = false;
            isShowTextPsw = false;
            isShowBorderShadow = false;
            isChangeBorder = false;
            pswTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
            borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        }

        // 40dp boxes and 10dp gaps are defaults. onMeasure keeps them only when both sizes are
        // wrapped or both are fixed.
        boxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        boxGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        boxRect = new RectF();
        // The paints are built last because they read the colors and the shadow flag set above.
        initPaints();
    }

    /**
     * Centers digit i in its box. x is the box's left edge plus half the box minus half the text
     * width. The baseline puts the font's box in the middle of boxHeight: with height 100, top -20
     * and bottom 5, it is (100 - 5 - 20) / 2 + 20 = 57.5.
     */
    private void drawDigit(Canvas canvas, String digit, int i) {
        Rect textBounds = new Rect();
        textPaint.getTextBounds(digit, 0, digit.length(), textBounds);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        double x = (boxWidth * i + ((boxWidth / 2 - textBounds.width() / 2) + i * boxGap + boxGap * 0.5));
        float drawPswX = (float) x;
        float drawPswY = (boxHeight - fontMetrics.bottom + fontMetrics.top) / 2f
                - fontMetrics.top;

        // Before any delete, lastLength is 0 and the second test passes whenever a digit exists.
        // After a delete, the first test passes.
        if (lastLength != 0 || lastLength < digits.size()) {
            canvas.drawText(digit, drawPswX, drawPswY, textPaint);
        }

    }

    /**
     * Draws one dot per entered digit. The loop puts each dot at the center of box i - 1, so for i
     * = 0 it falls left of the first box, and the extra dot after the loop covers the last filled
     * box. Without isChangeBorder, each filled box also gets its input outline.
     */
    private void drawDots(Canvas canvas, int boxHeight, int pswRadius) {
        if (isChangeBorder) {
            for (int i = 0; i < digits.size(); i++) {
                double x = boxWidth * (i - 1) + boxWidth / 2 + ((i - 1) * boxGap + boxGap * 0.6);//默认值的宽度推算
                float pswCenterX = (float) x;
                float pswCenterY = boxHeight / 2;
                canvas.drawCircle(pswCenterX, pswCenterY, pswRadius, dotPaint);
            }
            double x = (float) (boxWidth * (digits.size() - 1) + boxWidth / 2 + (digits.size() - 1) * boxGap) + boxGap * 0.6;//默认值的宽度推算
            float pswCenterX = (float) x;
            float pswCenterY = boxHeight / 2;
            canvas.drawCircle(pswCenterX, pswCenterY, pswRadius, dotPaint);

        } else {
            for (int i = 0; i < digits.size(); i++) {
                double x = (boxWidth * (i - 1) + boxWidth / 2 + ((i - 1) * boxGap + boxGap * 0.6));
                float pswCenterX = (float) x;
                float pswCenterY = boxHeight / 2;

                double startX = (boxWidth * i + (i * boxGap + boxGap * 0.5));
                double endX = (boxWidth * (i + 1) + i * boxGap + boxGap * 0.7);
                int height = boxHeight;
                canvas.drawCircle(pswCenterX, pswCenterY, pswRadius, dotPaint);
                drawInputBorder(canvas, (int) startX, (int) endX, height);
            }

            double x = (float) (boxWidth * (digits.size() - 1) + boxWidth / 2 + (digits.size() - 1) * boxGap) + boxGap * 0.6;//默认值的宽度推算
            float pswCenterX = (float) x;
            float pswCenterY = boxHeight / 2;

            canvas.drawCircle(pswCenterX, pswCenterY, pswRadius, dotPaint);
        }
        // Clearing the queued delay messages here stops the ones queued while digits were shown
        // from triggering more redraws.
        delayHandler.removeMessages(1);
    }

    /**
     * Draws all pswLength boxes, each filled with boxPaint and then stroked. The top and bottom
     * are inset by the stroke width so the stroke stays inside the view.
     */
    private void drawFrames(Canvas canvas, int boxHeight) {
        double startX, endX;
        for (int i = 0; i < pswLength; i++) {
            startX = (boxWidth * i + (i * boxGap + boxGap * 0.5));
            endX = (boxWidth * (i + 1) + i * boxGap + boxGap * 0.7);
            boxRect.set((int) startX, borderPaint.getStrokeWidth() + 0, (int) endX, boxHeight - borderPaint.getStrokeWidth());
            canvas.drawRoundRect(boxRect, borderRadius, borderRadius, boxPaint);

            // digits.size() is the index of the next box to fill. When all boxes are filled, no
            // index matches and every box uses borderPaint.
            if (i == digits.size()) {//边框变色
                canvas.drawRoundRect(boxRect, borderRadius, borderRadius, curBorderPaint);
            } else {
                canvas.drawRoundRect(boxRect, borderRadius, borderRadius, borderPaint);
            }
        }
    }

    /**
     * Uses the same vertical inset as the frames, so this outline lies over the frame's stroke.
     */
    private void drawInputBorder(Canvas canvas, int x1, int x2, int boxHeight) {
        boxRect.set(x1, borderPaint.getStrokeWidth() + 0, x2, boxHeight - borderPaint.getStrokeWidth());
        canvas.drawRoundRect(boxRect, borderRadius, borderRadius, inputBorderPaint);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Focus is requested first so the input method targets this view. SHOW_FORCED then asks for
     * the keyboard to be shown.
     */
    public void showKeyboard() {
        requestFocus();
        inputMethodManager.showSoftInput(FrameCodeView.this, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Appends the digits in entry order, so [0, 4, 2] gives "042". An empty list gives an empty
     * string.
     */
    public String getPsw() {
        StringBuffer psw = new StringBuffer();
        for (int digit : digits) {
            psw.append(digit); //采用追加的方式
        }
        return psw.toString();
    }

    /**
     * Receives the full code once all pswLength boxes are filled.
     */
    public interface PswInputCallback {
        void onComplete(String content);
    }

    class PswInputConnection extends BaseInputConnection {

        public PswInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Some keyboards delete by asking to remove one character before the cursor. Turning
            // that request into a DEL press and release routes it to PswKeyListener, which drops
            // the last digit.
            if (beforeLength == 1 && afterLength == 0) {
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * Acts only on key-down events. Key-up events and unhandled keys return false.
     */
    class PswKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Shifted keys are left unhandled, so shifted number keys never add digits.
                if (event.isShiftPressed()) {
                    return false;
                }
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    // Digits past pswLength are consumed but dropped.
                    if (digits.size() < pswLength) {
                        digits.add(keyCode - KeyEvent.KEYCODE_0);
                        // The new digit shows as text until the delay message turns it into a dot.
                        delayDone = false;
                        invalidate();
                        // Called after every digit, but it acts only when this digit filled the
                        // last box.
                        submitPsw();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (!digits.isEmpty()) {
                        // Records the size before removal, for example 4 before dropping to 3.
                        // onDraw compares this value with the new size to add dots after a delete.
                        lastLength = digits.size();
                        digits.remove(digits.size() - 1);
                        invalidate();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter only submits when all boxes are filled.
                    submitPsw();
                    return true;
                }
            }
            return false;
        }

        /**
         * Builds the code string, hides the keyboard and posts the callback 300 ms later on the
         * view's handler. The string is fixed at submit time, so edits made during the wait do not
         * change what is passed.
         */
        void submitPsw() {
            if (digits.size() == pswLength && inputCallback != null) {
                StringBuffer psw = new StringBuffer();
                for (Integer digit : digits) {
                    psw.append(digit); //采用追加的方式
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputCallback.onComplete(psw.toString());
                    }
                }, 300);
            }
        }
    }
}
