/*
 * A FrameLayout that builds its own ViewPager in the constructor, sized to fill it, and later
 * gives that pager an anonymous PagerAdapter with one centre-cropped ImageView per drawable
 * resource id. Callers reach the pager through its getter. An optional ViewCreatedListener sees
 * each page view when the pager instantiates it, which can happen more than once for a position
 * after the pager has destroyed that page.
 */
package com.tordanor.selfielab.foundation.widget.cycleround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A carousel of images on a ViewPager.
 */
public class ImageCycleView extends FrameLayout {

    /** Listens to the carousel's pages. */
    public interface ImageCycleViewListener {
    }

    /** Told of each page view as it is made. */
    public interface ViewCreatedListener {
        void onViewCreated(int index, View view);
    }

    private final ViewPager mAdvPager;
    public ImageCycleViewListener pageChangeListener;

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdvPager = new ViewPager(context);
        // A generated unique id lets the pager take part in view state saving and restoring, which
        // is keyed by id.
        mAdvPager.setId(View.generateViewId());
        addView(mAdvPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getmAdvPager() {
        return mAdvPager;
    }

    public void setPageChangeListener(ImageCycleViewListener listener) {
        pageChangeListener = listener;
    }

    /** Shows one page per image, starting at {@code startIndex}. */
    public void setImageResources(final int[] imageIds, int startIndex, final ViewCreatedListener listener) {
        mAdvPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself, because instantiateItem returns the same
                // ImageView it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(imageIds[position]);
                // The adapter must add the page to the container itself; the pager only keeps the
                // returned key.
                container.addView(image);
                if (listener != null) {
                    listener.onViewCreated(position, image);
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager dropped; if that position comes back, instantiateItem
                // builds a new view and notifies the listener again.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index refers to the new pages; an empty array gives a
        // count of zero.
        mAdvPager.setCurrentItem(startIndex);
    }
}
