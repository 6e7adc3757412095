// Stand-in for the BGABanner library's guide banner (the registry's 2.1.7 does not match the calls):
// only the members this app calls. A ViewPager of ImageViews (resId 0 = transparent page); the enter
// view shows on the last page and the skip view on the others. Banners in one parent turn together,
// so a transparent foreground banner that takes the swipes moves the pictures behind it.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a ViewPager, with no page indicators and no auto-play, unlike the library's banner,
 * which can show indicator points and turn pages on its own.
 */
public class BGABanner extends FrameLayout {

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager mViewPager;
    private final List<ImageView> mViews = new ArrayList<>();
    private View mEnterView;
    private View mSkipView;
    private boolean mSyncing;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mSyncing) {
                    return;
                }
                for (BGABanner other : siblings()) {
                    other.mSyncing = true;
                    other.mViewPager.scrollTo(mViewPager.getScrollX(), 0);
                    other.mSyncing = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateEnterSkip();
                if (mSyncing) {
                    return;
                }
                for (BGABanner other : siblings()) {
                    other.mSyncing = true;
                    other.mViewPager.setCurrentItem(position, false);
                    other.mSyncing = false;
                }
            }
        });
    }

    /** Other banners in the same parent with as many pages. */
    private List<BGABanner> siblings() {
        List<BGABanner> list = new ArrayList<>();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != this && child instanceof BGABanner
                        && ((BGABanner) child).mViews.size() == mViews.size()) {
                    list.add((BGABanner) child);
                }
            }
        }
        return list;
    }

    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate delegate) {
        View root = getRootView();
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickEnterOrSkip();
                }
            }
        };
        if (enterResId != 0) {
            mEnterView = root.findViewById(enterResId);
            if (mEnterView != null) {
                mEnterView.setOnClickListener(click);
            }
        }
        if (skipResId != 0) {
            mSkipView = root.findViewById(skipResId);
            if (mSkipView != null) {
                mSkipView.setOnClickListener(click);
            }
        }
        updateEnterSkip();
    }

    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        mViews.clear();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            if (resId != 0) {
                Bitmap bitmap = decode(localImageSize, resId);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(resId);
                }
            }
            mViews.add(imageView);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateEnterSkip();
    }

    private Bitmap decode(BGALocalImageSize size, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = size == null ? 1 : size.sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    private void updateEnterSkip() {
        boolean last = mViews.isEmpty() || mViewPager.getCurrentItem() == mViews.size() - 1;
        if (mEnterView != null) {
            mEnterView.setVisibility(last ? View.VISIBLE : View.GONE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(last ? View.GONE : View.VISIBLE);
        }
    }
}
