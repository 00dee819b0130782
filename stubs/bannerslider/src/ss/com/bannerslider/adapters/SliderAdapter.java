// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves:
// only the members this app calls, written from its callers.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Gives a Slider its slides: how many there are, and the image of each.
 */
public abstract class SliderAdapter {
    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
