/*
 * Binds a category row that shows an image and a name from a CategoryItemViewModel and reports
 * card clicks to a CategoryClickCallback. Setters store a value, set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and pushes the model's image
 * URL and category name into the views. Clicks on the card go through mCallback28 to
 * _internalCallbackOnClick, which reads the current model and callback when the click happens.
 */
package org.obvinia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.obvinia.BR;

public class CategoryItemLikeButtonBindingImpl extends CategoryItemLikeButtonBinding implements org.obvinia.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings fills the bindings array only from the layout's tagged views,
     * with no included layouts and no id-only views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public CategoryItemLikeButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots, and the casts below fix their order: index 0 is the card, 1 the
        // text view and 2 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CategoryItemLikeButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags that mapBindings used to find these views are cleared here, so later setTag
        // calls hold only real values.
        this.cilbImageView.setTag(null);
        this.cilbTextView.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new org.obvinia.generated.callback.OnClickListener(this, 1);
        // This runs after mCallback28 exists, so the first executeBindings finds the 0x4 bit and
        // attaches a non-null click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x4 is set, yet it also falls inside the 0x5 mask, so a full invalidate
            // refreshes the image and text as well as the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x2 from setCallback, even though executeBindings changes
            // no view for that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.categoryModel and BR.callback are the only accepted ids. Any other id returns false
        // and leaves state untouched. A value of the wrong type fails the cast.
        if (BR.categoryModel == variableId) {
            setCategoryModel((org.obvinia.viewmodel.CategoryItemViewModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((org.obvinia.ui.CategoryClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryModel(@Nullable org.obvinia.viewmodel.CategoryItemViewModel CategoryModel) {
        this.mCategoryModel = CategoryModel;
        synchronized(this) {
            // The views are not updated here; requestRebind schedules executeBindings, which sees
            // 0x1 inside the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryModel);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable org.obvinia.ui.CategoryClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No view depends on 0x2, because the click handler reads mCallback at click time, so
            // a new callback takes effect without rebinding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the same lock the setters use, so a setter
            // that runs during binding sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.obvinia.viewmodel.CategoryItemViewModel categoryModel = mCategoryModel;
        java.lang.String categoryModelCategoryName = null;
        java.lang.String categoryModelImageUrl = null;
        org.obvinia.ui.CategoryClickCallback callback = mCallback;
        org.obvinia.core.models.Category categoryModelCategory = null;

        // Mask 0x5 covers a new model (0x1) or a full invalidate (0x4). With a null model, the URL
        // and name stay null and are still passed to the views.
        if ((dirtyFlags & 0x5L) != 0) {



                if (categoryModel != null) {
                    // read categoryModel.Category
                    categoryModelCategory = categoryModel.Category;
                    // read categoryModel.imageUrl
                    categoryModelImageUrl = categoryModel.getImageUrl();
                }


                // Category may be null even when the model is not; the name is then left null.
                if (categoryModelCategory != null) {
                    // read categoryModel.Category.Name
                    categoryModelCategoryName = categoryModelCategory.Name;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cilbImageView.setTag(categoryModelImageUrl);
            org.obvinia.ui.BindingAdapters.loadImage(this.cilbImageView, categoryModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cilbTextView, categoryModelCategoryName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This is set only on a full invalidate, since the listener object never changes and
            // needs no re-attaching when the callback changes.
            this.cardView.setOnClickListener(mCallback28);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        org.obvinia.viewmodel.CategoryItemViewModel categoryModel = mCategoryModel;
        org.obvinia.ui.CategoryClickCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback != null && categoryModel != null
        boolean callbackJavaLangObjectNullCategoryModelJavaLangObjectNull = false;
        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        // callback != null && categoryModel != null
        callbackJavaLangObjectNullCategoryModelJavaLangObjectNull = ((callbackJavaLangObjectNull)) && ((categoryModel) != (null));
        // Both the callback and the model must be non-null. model.Category itself may be null and
        // is passed to onClick unchanged.
        if (callbackJavaLangObjectNullCategoryModelJavaLangObjectNull) {







            // callback != null
            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {



                callback.onClick(categoryModel.Category);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no field change ever triggers a
        // rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryModel
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
