/*
 * startImagePagerActivity packs the URL list, the start index and the thumbnail size into intent
 * extras, and initDataBeforeView reads them back. initDataAfterView installs an ImageAdapter,
 * which builds each page on demand, then selects the start page and sets the counter. A
 * page-change listener keeps the counter in step with the pager afterwards.
 */
package com.alvivo.uushow.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片：the pictures one by one, starting at the tapped one, with "n/total" above them. While a
 * picture loads it keeps the size of the thumbnail that was tapped. A tap closes the screen.
 */
public class ImagePagerActivity extends BaseImmerToolBarActivity {
    /**
     * The same keys are used by startImagePagerActivity to write the extras and by
     * initDataBeforeView to read them.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private ViewPager viewPager;
    private TextView indicator;
    private ArrayList<String> imgUrls;
    private int startPos;
    private ImageSize imageSize;

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because the extra needs that type, so callers may
        // pass any List, but not null.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is Serializable, so it travels as a serializable extra. If it is null, each
        // page fills the screen from the start.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void initDataBeforeView() {
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // Defaults to the first picture when no position was given.
        startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    public void findViewById() {
        viewPager = getViewById(R.id.pager);
        indicator = getViewById(R.id.indicator);
    }

    @Override
    public void initDataAfterView() {
        viewPager.setAdapter(new ImageAdapter());
        // The counter is set directly, so it shows the start page without waiting for a page
        // change.
        viewPager.setCurrentItem(startPos);
        setIndicator(startPos);
    }

    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
    }

    private void setIndicator(int position) {
        // Example: position 2 of 5 URLs shows "3/5".
        indicator.setText((position + 1) + "/" + imgUrls.size());
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Each page object is the FrameLayout itself, which is why isViewFromObject compares
     * identities.
     */
    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(ImagePagerActivity.this);
            ImageView image = new ImageView(ImagePagerActivity.this);
            // The thumbnail size is used only when both sides are positive. Example: a 200 by 150
            // size gives a centred 200 by 150 box, while a null or zero size makes the image fill
            // the page.
            FrameLayout.LayoutParams params = imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0
                    ? new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight(), Gravity.CENTER)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            page.addView(image, params);
            // Only the image takes the tap. The empty page area around a thumbnail-sized image
            // does not close the screen.
            image.setOnClickListener(ImagePagerActivity.this);
            ImageLoader.getInstance().displayImage(imgUrls.get(position), image, Options.getOtherImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Once the bitmap arrives, the thumbnail-sized box is replaced with
                    // match-parent params, so the full image fills the page. If loading fails,
                    // this is never called and the box keeps the thumbnail size.
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
            // The page is added here and returned, and destroyItem removes that same object.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Width and height of the tapped thumbnail.
     */
    public static class ImageSize implements Serializable {
        /**
         * Used directly as LayoutParams sizes, so the values are pixels.
         */
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
