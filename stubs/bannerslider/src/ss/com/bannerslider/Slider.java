// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves:
// only the members this app calls, written from its callers.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Shows one slide of its adapter at a time; a horizontal swipe goes to the next or the previous
 * slide, wrapping around at the ends.
 */
public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final ImageSlideViewHolder slideViewHolder;
    private final GestureDetector gestureDetector;
    private SliderAdapter adapter;
    private int position;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slideViewHolder = new ImageSlideViewHolder(imageView);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY))
                    return false;
                showSlide(position + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    /**
     * Sets the service every Slider loads its images with; called once when the app starts.
     */
    public static void init(ImageLoadingService imageLoadingService) {
        Slider.imageLoadingService = imageLoadingService;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        showSlide(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showSlide(int newPosition) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            slideViewHolder.imageView.setImageDrawable(null);
            return;
        }
        position = (newPosition % count + count) % count;
        adapter.onBindImageSlide(position, slideViewHolder);
    }
}
