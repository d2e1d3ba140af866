// Stand-in for zhpan's BannerViewPager: a ViewPager2 of data pages with an indicator, auto play and page clicks.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.zhpan.indicator.IndicatorView;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager2 pager;
    private IndicatorView indicator;
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay = true, playing;
    private int indicatorVisibility = VISIBLE, sliderHeight, sliderNormal, sliderChecked;
    private final Runnable next = new Runnable() {
        @Override public void run() {
            int n = adapter.getItemCount();
            // After the last page this scrolls back to the first page, passing every page on the
            // way. The library's default looping instead keeps moving forward through an endless
            // range of items.
            if (n > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % n);
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) { this(context, null); }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) {
                if (indicator != null) indicator.setCurrentPosition(position);
            }
        });
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) { this.adapter = adapter; return this; }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) startLoop();
            else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
        });
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) { indicatorVisibility = visibility; return this; }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) { pager.registerOnPageChangeCallback(callback); }

    public BannerViewPager<T> setIndicatorHeight(int height) { sliderHeight = height; return this; }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        sliderNormal = normalWidth;
        sliderChecked = checkedWidth;
        return this;
    }

    /** An indicator placed elsewhere in the layout replaces the built-in one. */
    public BannerViewPager<T> setIndicatorView(IndicatorView view) { indicator = view; return this; }

    public BannerViewPager<T> setRoundCorner(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    /** Any style other than 0 shows part of the neighbouring pages. */
    public BannerViewPager<T> setPageStyle(int style) {
        // Every nonzero style is treated the same here, as 20dp of padding on each side. The
        // library tells its styles apart and scales or overlaps the side pages in some of them.
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        int pad = style == 0 ? 0 : (int) (20 * getResources().getDisplayMetrics().density);
        rv.setPadding(pad, 0, pad, 0);
        rv.setClipToPadding(style == 0);
        pager.setOffscreenPageLimit(style == 0 ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : 1);
        return this;
    }

    /**
     * The listener goes straight into the adapter, so here this call must come after setAdapter.
     * The library keeps the listener on the banner itself.
     */
    public void setOnPageClickListener(OnPageClickListener listener) { adapter.clickListener = listener; }

    public void create() { create(new ArrayList<>()); }

    public void create(List<T> data) {
        if (indicator == null) {
            indicator = new IndicatorView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
            addView(indicator, lp);
        }
        indicator.setVisibility(indicatorVisibility);
        if (sliderHeight > 0) indicator.setSliderHeight(sliderHeight);
        if (sliderNormal > 0) indicator.setSliderWidth(sliderNormal, sliderChecked);
        pager.setAdapter(adapter);
        refreshData(data);
    }

    public List<T> getData() { return adapter.data; }

    public void refreshData(List<T> data) {
        List<T> copy = new ArrayList<>(data);
        adapter.data.clear();
        adapter.data.addAll(copy);
        adapter.notifyDataSetChanged();
        indicator.setPageSize(copy.size());
        indicator.setCurrentPosition(pager.getCurrentItem());
        if (playing) { stopLoop(); startLoop(); }
    }

    private void startLoop() {
        if (autoPlay && !playing) { playing = true; postDelayed(next, INTERVAL); }
    }

    private void stopLoop() {
        playing = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }
}
