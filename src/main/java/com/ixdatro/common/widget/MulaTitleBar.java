package com.ixdatro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdatro.common.R;

/**
 * Title bar of the app screens: a back button on the left, a centred title, an optional right
 * text and right image, and a thin bottom line. The back button calls onBackPressed of the
 * hosting activity, so CommonActivity lets its fragments handle it first. Extra items can be added
 * on each side with addTextMenu / addImageMenu / addImage.
 */
public class MulaTitleBar extends FrameLayout {

    public enum Position {
        LEFT, MID, RIGHT
    }

    private static final int DEFAULT_BACKGROUND = Color.WHITE;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    private LinearLayout leftLayout;
    private LinearLayout midLayout;
    private LinearLayout rightLayout;
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    // Set once a caller takes the right text through getRightText to show or hide it itself.
    private boolean rightTextVisibilityByCaller;
    private ImageView rightImage;
    private View bottomLine;

    public MulaTitleBar(Context context) {
        this(context, null);
    }

    public MulaTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MulaTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sides are 48dp high, which makes the bar's height when its layout wraps content.
        leftLayout = createSide(Gravity.CENTER_VERTICAL | Gravity.START);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48),
                Gravity.START | Gravity.CENTER_VERTICAL));

        rightLayout = createSide(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48),
                Gravity.END | Gravity.CENTER_VERTICAL));

        midLayout = createSide(Gravity.CENTER);
        addView(midLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.CENTER));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(LINE_COLOR);
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        leftImage = createImage(R.drawable.abc_ic_ab_back_material);
        leftLayout.addView(leftImage);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxWidth(dp(220));
        titleText.setGravity(Gravity.CENTER);
        midLayout.addView(titleText);

        rightText = createText("");
        rightText.setVisibility(GONE);
        rightLayout.addView(rightText);

        rightImage = createImage(0);
        rightImage.setVisibility(GONE);
        rightLayout.addView(rightImage);

        initStyle();
    }

    // ---------------------------------------------------------------- style

    /**
     * Restores the default look: white bar, dark title, back button that goes back, no right
     * items and no added menus. The title text itself is kept.
     */
    public void initStyle() {
        setBackgroundColor(DEFAULT_BACKGROUND);
        titleText.setTextColor(DEFAULT_TEXT_COLOR);
        removeAddedViews(leftLayout, leftImage);
        removeAddedViews(midLayout, titleText);
        removeAddedViews(rightLayout, rightText, rightImage);
        leftImage.setImageResource(R.drawable.abc_ic_ab_back_material);
        leftImage.setColorFilter(DEFAULT_TEXT_COLOR);
        leftImage.setVisibility(VISIBLE);
        leftImage.setOnClickListener(v -> goBack());
        rightText.setVisibility(GONE);
        rightText.setOnClickListener(null);
        rightImage.setVisibility(GONE);
        rightImage.setOnClickListener(null);
        bottomLine.setVisibility(VISIBLE);
    }

    private static void removeAddedViews(LinearLayout layout, View... keep) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            boolean kept = false;
            for (View view : keep) {
                if (view == child) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                layout.removeViewAt(i);
            }
        }
    }

    // ---------------------------------------------------------------- title

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    // ---------------------------------------------------------------- left side

    /**
     * Shows the back button with its default image and action.
     */
    public void showBack() {
        leftImage.setImageResource(R.drawable.abc_ic_ab_back_material);
        leftImage.setColorFilter(DEFAULT_TEXT_COLOR);
        leftImage.setOnClickListener(v -> goBack());
        leftImage.setVisibility(VISIBLE);
    }

    /**
     * Replaces the back image; the back action stays until the caller sets its own listener on
     * the returned view.
     */
    public ImageView setLeftImage(int resId) {
        leftImage.clearColorFilter();
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
        return leftImage;
    }

    // ---------------------------------------------------------------- right side

    /**
     * Shows the right text, unless a caller took it through getRightText to set its visibility
     * itself (the trip screen hides it in service); callers attach the click listener to the
     * returned view.
     */
    public TextView setRightText(String text) {
        rightText.setText(text);
        if (!rightTextVisibilityByCaller) {
            rightText.setVisibility(VISIBLE);
        }
        return rightText;
    }

    public TextView getRightText() {
        rightTextVisibilityByCaller = true;
        return rightText;
    }

    public ImageView setRightIcon(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        return rightImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    // ---------------------------------------------------------------- extra menus

    /**
     * Adds another text item at the position; on the right it goes before the existing items.
     */
    public TextView addTextMenu(String text, Position position, OnClickListener listener) {
        TextView view = createText(text);
        view.setOnClickListener(listener);
        addToPosition(view, position);
        return view;
    }

    /**
     * An image at the position; a null listener leaves it unclickable (e.g. a logo in the middle).
     */
    public ImageView addImage(int resId, Position position, OnClickListener listener) {
        ImageView view = createImage(resId);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        addToPosition(view, position);
        return view;
    }

    private void addToPosition(View view, Position position) {
        if (position == Position.LEFT) {
            leftLayout.addView(view);
        } else if (position == Position.MID) {
            midLayout.addView(view);
        } else {
            rightLayout.addView(view, 0);
        }
    }

    // ---------------------------------------------------------------- helpers

    private LinearLayout createSide(int gravity) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(gravity);
        return layout;
    }

    private TextView createText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        int padding = dp(12);
        view.setPadding(padding, 0, padding, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private ImageView createImage(int resId) {
        ImageView view = new ImageView(getContext());
        if (resId != 0) {
            view.setImageResource(resId);
        }
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dp(12);
        view.setPadding(padding, 0, padding, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void goBack() {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
