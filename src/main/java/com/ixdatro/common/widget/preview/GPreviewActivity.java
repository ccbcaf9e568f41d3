/*
 * Reads the image list, start position, single-fling flag and indicator type from the intent
 * extras and builds its whole screen in code: a black FrameLayout holding a ViewPager and, at the
 * bottom, either a number TextView or a row of dots. Each page is an ImageView that Glide fills
 * from the item's url. The initial selection and every later page change both go through
 * updateIndicator, which redraws whichever indicator exists. finish switches off the closing
 * animation.
 */
package com.ixdatro.common.widget.preview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixdatro.common.widget.preview.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer started by GPreviewBuilder. Pages through the images on black, starting
 * at the given position, with a "2/5" counter or a row of dots below. When single fling is on, a
 * tap on the image closes the page.
 */
public class GPreviewActivity extends Activity {

    private List<IThumbViewInfo> images;
    private boolean singleFling;
    private GPreviewBuilder.IndicatorType indicatorType;
    private TextView numberIndicator;
    private LinearLayout dotIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, which gives a pager with no pages and a hidden
        // indicator.
        List<IThumbViewInfo> list = getIntent().getParcelableArrayListExtra("imagePaths");
        images = list != null ? list : new ArrayList<>();
        int position = getIntent().getIntExtra("position", 0);
        singleFling = getIntent().getBooleanExtra("isSingleFling", false);
        // Any type other than Number, including a missing extra, falls through to the dot
        // indicator.
        indicatorType = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra("type");
        if (indicatorType == null) {
            indicatorType = GPreviewBuilder.IndicatorType.Dot;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(24);
        // Only one of numberIndicator and dotIndicator is created; the other stays null, and
        // updateIndicator relies on that to know which one to update.
        if (indicatorType == GPreviewBuilder.IndicatorType.Number) {
            numberIndicator = new TextView(this);
            numberIndicator.setTextColor(Color.WHITE);
            numberIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(numberIndicator, indicatorParams);
        } else {
            dotIndicator = new LinearLayout(this);
            dotIndicator.setOrientation(LinearLayout.HORIZONTAL);
            // One dot per image, 7dp across with 4dp on each side; the dots get no colour here,
            // because updateIndicator assigns each one its drawable.
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(this);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(7), dp(7));
                dotParams.leftMargin = dp(4);
                dotParams.rightMargin = dp(4);
                dotIndicator.addView(dot, dotParams);
            }
            root.addView(dotIndicator, indicatorParams);
        }
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // Clamps the requested start into range: position 7 with 5 images gives 4, and a negative
        // position gives 0. With an empty list min gives -1 and max turns it into 0.
        int start = Math.max(0, Math.min(position, images.size() - 1));
        pager.setCurrentItem(start, false);
        // Called directly so the indicator matches the start page right away, not only after the
        // first swipe.
        updateIndicator(start);
    }

    /**
     * position is zero-based, so page 1 of 5 shows "2/5". Each call gives every dot a new oval
     * drawable, white for the current page and gray for all others.
     */
    private void updateIndicator(int position) {
        // A single image needs no indicator.
        boolean show = images.size() > 1;
        if (numberIndicator != null) {
            numberIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
            // The text is updated even while the indicator is hidden, so it is correct if it is
            // shown later.
            numberIndicator.setText((position + 1) + "/" + images.size());
        }
        if (dotIndicator != null) {
            dotIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
            for (int i = 0; i < dotIndicator.getChildCount(); i++) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(i == position ? Color.WHITE : Color.GRAY);
                dotIndicator.getChildAt(i).setBackground(circle);
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so every close, by tap or by Back, happens without a window
        // transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Each page is a plain ImageView returned as the page key, which is why isViewFromObject can
     * compare identity and destroyItem can remove the object directly.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(GPreviewActivity.this);
            // FIT_CENTER keeps the whole image visible, letterboxed against the black background.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(GPreviewActivity.this).load(images.get(position).getUrl()).into(imageView);
            if (singleFling) {
                // With single fling on, a tap anywhere on the page's ImageView closes the viewer.
                imageView.setOnClickListener(v -> finish());
            }
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
