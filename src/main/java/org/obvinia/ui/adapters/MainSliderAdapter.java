/*
 * Feeds the banner slider a fixed set of drawable slides, bound by position.
 */
package org.obvinia.ui.adapters;

import org.obvinia.R;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Home banner slides: images shipped with the app.
 */
public class MainSliderAdapter extends SliderAdapter {

    /**
     * Order here is slide order. The item count follows the array length, so adding a slide needs
     * only an entry here.
     */
    private static final int[] SLIDES = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3};

    @Override
    public int getItemCount() {
        return SLIDES.length;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(SLIDES[position]);
    }
}
