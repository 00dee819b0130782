/*
 * ConstraintLayout that inflates its data-binding layout into itself and shows the
 * CategoryItemViewModel passed to setCategoryModel. Each of the three constructors runs init, so
 * mBinding exists before any call to setCategoryModel.
 */
package org.obvinia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.obvinia.databinding.ViewCategoryBinding;
import org.obvinia.viewmodel.CategoryItemViewModel;

public class CategoryView extends ConstraintLayout {

    private ViewCategoryBinding mBinding;

    public CategoryView(Context context) {
        super(context);
        init(context);
    }

    public CategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // attachToRoot true makes this view the parent of the inflated layout, so the binding's
        // views become this view's children.
        mBinding = ViewCategoryBinding.inflate(inflater, this, true);
    }

    public void setCategoryModel(CategoryItemViewModel model) {
        mBinding.setCategoryModel(model);
    }
}
