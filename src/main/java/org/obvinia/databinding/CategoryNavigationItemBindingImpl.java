/*
 * Binds a category navigation card whose title is the Category's Name, and passes the bound
 * Category to a CategoryClickCallback when the card is clicked. Setters store the value, set a bit
 * in mDirtyFlags and request a rebind. executeBindings takes and clears the bits, then refreshes
 * the title and, on a full invalidate, the click listener. Unlike the view-model rows, the click
 * handler checks only the callback and passes a possibly null category through.
 */
package org.obvinia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.obvinia.BR;

public class CategoryNavigationItemBindingImpl extends CategoryNavigationItemBinding implements org.obvinia.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final android.widget.TextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    public CategoryNavigationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 slots: index 0 is the card and 1 the title view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CategoryNavigationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No public views and zero observable fields are passed up, so the superclass holds only
        // the variables.
        super(bindingComponent, root, 0
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new org.obvinia.generated.callback.OnClickListener(this, 1);
        // This comes after mCallback29 is created, so the first bind attaches a real listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone makes the 0x5 and 0x4 checks in executeBindings both pass, refreshing
            // the title and the listener.
            mDirtyFlags = 0x4L;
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
        // Category uses BR.category, not BR.categoryModel as in the view-model bindings. Callback
        // shares BR.callback with them.
        if (BR.category == variableId) {
            setCategory((org.obvinia.core.models.Category) variable);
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
    public void setCategory(@Nullable org.obvinia.core.models.Category Category) {
        this.mCategory = Category;
        synchronized(this) {
            // Only the title depends on the category. The click handler reads mCategory directly
            // when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable org.obvinia.ui.CategoryClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No view update uses 0x2, since the callback is looked up at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that runs during this pass mark the next one
            // instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        org.obvinia.core.models.Category category = mCategory;
        org.obvinia.ui.CategoryClickCallback callback = mCallback;

        // For example, setCategory(null) sets 0x1, leaves categoryName null and sends null to the
        // title.
        if ((dirtyFlags & 0x5L) != 0) {



                if (category != null) {
                    // read category.Name
                    categoryName = category.Name;
                }
        }
        // Listener and title updates are independent, so their order here does not matter.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardView.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, categoryName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        org.obvinia.core.models.Category category = mCategory;
        org.obvinia.ui.CategoryClickCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        // Only the callback is checked; a null category still reaches onClick.
        if (callbackJavaLangObjectNull) {


            callback.onClick(category);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so field changes never mark this binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
