/*
 * Feeds a ViewPager with one image page per ad and reports page selections and image taps to an
 * OnAdClickListener. setData inflates each page up front, starts its image load and stores the
 * view on the ad's view field; instantiateItem and destroyItem then only attach and detach those
 * views. A page-change listener registered in the constructor and selectPage both update
 * currentPosition, which getCurrentItem and the tap handler read.
 */
package com.ixdatro.common.widget.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdatro.common.R;
import com.ixdatro.common.entity.AdBean;
import com.ixdatro.common.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    private Context context;
    private List<AdBean.ListBean> items = new ArrayList<>();
    private ViewPager pager;
    private OnAdClickListener listener;
    /**
     * -1 means no page is selected; setData resets it, so getCurrentItem returns null until a page
     * is selected.
     */
    private int currentPosition = -1;

    public abstract static class OnAdClickListener {
        public void onAdPageSelected(AdBean.ListBean data, int position) {
        }

        public abstract void onAdClick(AdBean.ListBean data, int position);
    }

    public AdPagerAdapter(Context context, ViewPager pager) {
        this.context = context;
        this.pager = pager;
        this.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(position);
                if (listener != null) {
                    listener.onAdPageSelected(getCurrentItem(), currentPosition);
                }
            }
        });
    }

    private void setCurrentPosition(int position) {
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
    }

    public void selectPage(int index) {
        setCurrentPosition(index);
        pager.setCurrentItem(index, true);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public AdBean.ListBean getCurrentItem() {
        if (currentPosition >= 0 && items.size() > currentPosition) {
            return items.get(currentPosition);
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the view built in setData, so setData must have run for these items; the view
        // itself is the page key, matching the identity check in isViewFromObject.
        AdBean.ListBean data = items.get(position);
        View view = data.view;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(List<AdBean.ListBean> ads) {
        currentPosition = -1;
        items.clear();
        for (AdBean.ListBean ad : ads) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ad_fixed, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ad_image);
            ImageLoader.loadImage(imageView, ad.getImage());
            ad.view = view;
            // Reports the current item and position rather than the loop's ad; the tapped image is
            // on the page on screen, which matches currentPosition once selectPage or a swipe has
            // set it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(getCurrentItem(), currentPosition);
                    }
                }
            });
        }
        items.addAll(ads);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page after notifyDataSetChanged,
        // so a new setData list replaces the old views.
        return POSITION_NONE;
    }
}
