/*
 * Shows a closable, swipeable ad banner: construction inflates a layout holding a ViewPager and a
 * close button and attaches an AdPagerAdapter to the pager. Callers pass loaded ads and a click
 * listener to setAds, which either fills the adapter and shows the banner or hides it when the
 * list is empty. Tapping close hides the view and clears AdLoader.enabled, so later
 * AdLoader.loadAds calls return without a request.
 */
package com.ixdatro.common.widget.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ixdatro.common.R;
import com.ixdatro.common.entity.AdBean;

import java.util.List;

public class AdFixedView extends FrameLayout {

    private Context context;
    private ViewPager pager;
    private ImageView closeButton;
    private AdPagerAdapter adapter;

    public AdFixedView(Context context) {
        super(context);
        initView(context);
    }

    public AdFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdFixedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ad_fixed, this);
        pager = (ViewPager) findViewById(R.id.ad_viewpager);
        closeButton = (ImageView) findViewById(R.id.ad_close);
        setupPager();
        setupCloseButton();
    }

    private void setupPager() {
        adapter = new AdPagerAdapter(context, pager);
        pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one attached.
        pager.setOffscreenPageLimit(3);
    }

    private void setupCloseButton() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLoader.enabled = false;
                setVisibility(View.GONE);
            }
        });
    }

    public void setAds(List<AdBean.ListBean> items, AdPagerAdapter.OnAdClickListener listener) {
        if (items.size() > 0) {
            setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(listener);
            adapter.setData(items);
            // Selecting page 0 after setData moves the adapter's current position from -1 to 0, so
            // a tap on the first ad resolves to it even when no page-change event fires.
            adapter.selectPage(0);
        } else {
            setVisibility(View.GONE);
        }
    }
}
