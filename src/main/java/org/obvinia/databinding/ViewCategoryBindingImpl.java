/*
 * Concrete binding for view_category that copies a CategoryItemViewModel into its views.
 * mDirtyFlags records what changed: setCategoryModel sets bit 0x1 and invalidateAll sets 0x2.
 * Either bit makes executeBindings read the model's image URL, its visibility and its Category
 * name and description, then write them to the image view and the two text views. Setters only
 * mark flags and call requestRebind. The views change later in executeBindings, which reads and
 * clears the flags under this object's lock.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;
import org.obvinia.core.models.Category;
import org.obvinia.viewmodel.CategoryItemViewModel;

public class ViewCategoryBindingImpl extends ViewCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ViewCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views into an array, and the private constructor picks them by
        // index: 0 is the ConstraintLayout root, 1 the title, 2 the description TextView and 3 the
        // ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once the views are mapped. executeBindings later reuses the image
        // view's tag to hold the image URL.
        this.catviewImageView.setTag(null);
        this.catviewTextViewTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks the 0x2 flag, so the first executeBindings pass fills every view even before a
        // model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here: flags 0x1 and 0x2 lead to the same full
                // rebind through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.categoryModel == variableId) {
            setCategoryModel((CategoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryModel(@Nullable CategoryItemViewModel CategoryModel) {
        this.mCategoryModel = CategoryModel;
        synchronized(this) {
            // Flag 0x1 marks the model as changed. notifyPropertyChanged then tells observers
            // about the bindable property, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model every value keeps its default. Null strings clear both text views and
        // the image URL. Visibility 0 equals View.VISIBLE, so the image view stays shown.
        CategoryItemViewModel categoryModel = mCategoryModel;
        Category category = null;
        java.lang.String categoryModelImageUrl = null;
        java.lang.String categoryDescription = null;
        int categoryModelImageVisible = 0;
        java.lang.String categoryName = null;

        // Mask 0x3 covers both the model flag and the invalidateAll flag. When neither bit is set,
        // nothing is read from the model and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                if (categoryModel != null) {
                    // read categoryModel.Category
                    category = categoryModel.Category;
                    // read categoryModel.imageUrl
                    categoryModelImageUrl = categoryModel.getImageUrl();
                    // read categoryModel.imageVisible
                    categoryModelImageVisible = categoryModel.getImageVisible();
                }


                // category stays null when the model is null or its Category field is null; in
                // either case name and description are written as null.
                if (category != null) {
                    // read categoryModel.Category.Name
                    categoryName = category.Name;
                    // read categoryModel.Category.Description
                    categoryDescription = category.Description;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.catviewImageView.setVisibility(categoryModelImageVisible);
            // The tag is set to the URL first, and then loadImage receives the same URL.
            this.catviewImageView.setTag(categoryModelImageUrl);
            org.obvinia.ui.BindingAdapters.loadImage(this.catviewImageView, categoryModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catviewTextViewTitle, categoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryDescription);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered (the count passed up is 0), so a field change
        // never triggers a rebind here.
        return false;
    }
}
