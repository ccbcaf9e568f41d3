/*
 * Draws a row of starCount stars filled up to starMark, with tenths shown as partial stars. Layout
 * attributes fix sizes and drawables once at construction; onMeasure sizes the view from them,
 * onDraw paints the empty stars and then the filled part through a bitmap shader, and
 * onTouchEvent, when allow_evaluate is set, turns a finger position into a mark through
 * setStarMark, which rounds it, tells the listener and redraws.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixdatro.common.R;

public class MulaStarBar extends View {

  private Drawable starEmptyDrawable;
  private int starDistance = 0;
  private int starSize;
  private int starCount = 5;
  private double starMark = 0; // 星星分数
  private Bitmap starFillBitmap;
  private OnStarChangeListener onStarChangeListener;
  private Paint paint;
  private boolean integerMark = false; //是否是整数评分
  private boolean allowEvaluate = false; // 是否允许点击设置

  public MulaStarBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 初始化属性
    initAttributes(context, attrs);
  }

  /**
   * 初始化对象
   */
  private void initAttributes(Context context, AttributeSet attrs) {
    setClickable(true);

      TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
      starDistance =
        (int) typedArray.getDimension(R.styleable.RatingBar_starDistance, 0);
      // The default of 20 is in pixels. starSize must be read before createStarBitmap below, which
      // sizes the fill bitmap from it.
      starSize = (int) typedArray.getDimension(R.styleable.RatingBar_starSize, 20);
      starCount = typedArray.getInteger(R.styleable.RatingBar_starCount, 5);
      starEmptyDrawable = typedArray.getDrawable(R.styleable.RatingBar_starEmpty);
      allowEvaluate = typedArray.getBoolean(R.styleable.RatingBar_allow_evaluate, false);

    Drawable starFillDrawable = typedArray.getDrawable(R.styleable.RatingBar_starFill);
    starFillBitmap = createStarBitmap(starFillDrawable);
      typedArray.recycle();

    paint = new Paint();
    paint.setAntiAlias(true);
    // 未设置填充图片时不设置着色器
    if (starFillBitmap != null) {
      // CLAMP with a bitmap exactly one star wide means each rectangle drawn at the canvas origin
      // shows the fill image once; a narrower rectangle shows only its left part.
      BitmapShader mBitmapShader =
        new BitmapShader(starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      paint.setShader(mBitmapShader);
    }
  }

  /**
   * 获取星级数
   *
   * @return 分数
   */
  public double getStarMark() {
    return starMark;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Without either drawable nothing is drawn, not even the empty stars.
    if (starFillBitmap == null || starEmptyDrawable == null) return;
    // 画空的星星
    for (int i = 0; i < starCount; i++) {
      starEmptyDrawable.setBounds((starDistance + starSize) * i, getPaddingTop(),
        starSize + (starDistance + starSize) * i, getPaddingTop() + starSize);
      starEmptyDrawable.draw(canvas);
    }

    // For 3.4: the first star is drawn, the loop adds stars 2 and 3, and the fourth is filled 0.4
    // wide. For 3.0, exactly three full stars are drawn. The canvas is moved down by the top
    // padding, so the shader lines up with the empty stars.
    canvas.translate(0, getPaddingTop());
    // Marks of 1 or less go to the else branch, which draws one partial star: 0.5 fills the left
    // half, 1.0 a whole star and 0 nothing.
    if (starMark > 1) {
      // 画第一个星星
      canvas.drawRect(0, 0, starSize, starSize, paint);
      //分数为整数的情况下只绘制整颗星星
      if (starMark - (int) starMark == 0) {
        for (int i = 1; i < starMark; i++) {
          canvas.translate(starDistance + starSize, 0);
          canvas.drawRect(0, 0, starSize, starSize, paint);
        }
      } else { //分数有小数的情况下绘制
        for (int i = 1; i < starMark - 1; i++) {
          canvas.translate(starDistance + starSize, 0);
          canvas.drawRect(0, 0, starSize, starSize, paint);
        }
        canvas.translate(starDistance + starSize, 0);
        double widthd = (starMark - (int) starMark);
        widthd = Math.round(widthd * 10) * 1.0f / 10;
        canvas.drawRect(0, 0, (float) (starSize * widthd), starSize, paint);
      }
    } else {
      // 画部分星星
      canvas.drawRect(0, 0, (float) (starSize * starMark), starSize, paint);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // With starSize 20, starCount 5 and starDistance 4 the width is 100 + 16 = 116. Only top and
    // bottom padding are added; horizontal padding and the parent's spec are not used.
    int width = starSize * starCount + starDistance * (starCount - 1);
    setMeasuredDimension(width, starSize + getPaddingTop() + getPaddingBottom());
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning true when rating is off still consumes the gesture, leaving the mark unchanged.
    if (!allowEvaluate) return true;

    int x = (int) event.getX();
    if (x < 0) x = 0;
    if (x > getMeasuredWidth()) x = getMeasuredWidth();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        // Each star's slot is the measured width divided by starCount, spacing included, so with
        // width 116 and 5 stars a touch at x = 58 gives 58 / 23.2 = 2.5.
        setStarMark(x * 1.0f / ((getMeasuredWidth() * 1.0f) / starCount));
        break;
      default:
        break;
    }

    invalidate();
    // setClickable(true) in initAttributes makes the parent onTouchEvent claim the gesture, so
    // ACTION_MOVE events keep arriving after ACTION_DOWN.
    return super.onTouchEvent(event);
  }

  public void setIntegerMark(boolean integerMark) {
    this.integerMark = integerMark;
  }

  public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
    this.onStarChangeListener = onStarChangeListener;
  }

  public void setStarMark(double mark) {
    // Integer mode rounds up, so 2.1 becomes 3; otherwise 2.46 becomes Math.round(24.6) / 10 =
    // 2.5. The listener is called on every set, even when the value is unchanged, as on each move
    // within one tenth.
    if (integerMark) {
      starMark = (int) Math.ceil(mark); // 分数 1.0
    } else {
      starMark = Math.round(mark * 10) * 1.0f / 10; // 保留一位小数点
    }

    if (onStarChangeListener != null) onStarChangeListener.onStarMarkChanged(starMark);
    invalidate();
  }

  public MulaStarBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  private Bitmap createStarBitmap(Drawable drawable) {
    if (drawable == null) return null;
    Bitmap b = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(b);
    drawable.setBounds(0, 0, starSize, starSize);
    drawable.draw(canvas);
    return b;
  }

  public interface OnStarChangeListener {
    void onStarMarkChanged(double mark);
  }
}
