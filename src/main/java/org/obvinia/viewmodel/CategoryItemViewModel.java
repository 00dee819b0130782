/*
 * Binding model for one category row. It holds the category and an optional image url, and works
 * out the image view's visibility from whether the url is present.
 */
package org.obvinia.viewmodel;

import android.view.View;

import javax.annotation.Nullable;

import org.obvinia.core.models.Category;

public class CategoryItemViewModel {

    public Category Category;
    private String imageUrl;
    /**
     * Initial value only; getImageVisible overwrites it on every call.
     */
    private int imageVisible = View.INVISIBLE;

    public CategoryItemViewModel(Category myCategory, @Nullable String imageUrl) {
        Category = myCategory;
        this.imageUrl = imageUrl;
    }

    /**
     * Recomputed on each call, so a later setImageUrl is reflected. A null or empty url gives
     * INVISIBLE, which keeps the space; any other string gives VISIBLE.
     */
    public int getImageVisible() {
        if (imageUrl == null || imageUrl.isEmpty())
            imageVisible = View.INVISIBLE;
        else {
            imageVisible = View.VISIBLE;
        }
        return imageVisible;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
