/*
 * Implements the home binding with a 64-bit dirty mask that records what changed. setIsLoading and
 * invalidateAll set bits and request a rebind, and executeBindings later clears the mask under the
 * lock and pushes !mIsLoading through BindingAdapters.showHide to both lists. mapBindings fills
 * the view slots once, in the constructor.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;
import org.obvinia.R;

/**
 * Binds the home screen: both lists are hidden while isLoading is true.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are the two bound lists; the views found only by id take slots 3 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categories_search_box, 3);
        sViewsWithIds.put(R.id.categories_search_btn, 4);
        sViewsWithIds.put(R.id.banner_slider, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one per view the binding keeps, with the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ss.com.bannerslider.Slider) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.categoriesList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.postsList.setTag(null);
        setRootTag(root);
        // The field initializer has already set all bits; invalidateAll narrows the mask to 0x2
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; executeBindings masks with 0x3, so this bit
                // alone forces the lists to update.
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
        if (BR.isLoading == variableId) {
            // Unboxes the value; any other id returns false, so the caller can tell the variable
            // is not in this layout.
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // The lock guards the mask against a concurrent executeBindings snapshot.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setIsLoading that arrives during this pass sets its
            // bit again for the next pass.
            mDirtyFlags = 0;
        }
        boolean isLoading = mIsLoading;
        boolean isLoadingBooleanTrueBooleanFalse = false;

        // Trace: setIsLoading(true) leaves the mask at 0x1, and 0x1 & 0x3 is nonzero, so both
        // lists get false; with the mask at 0, neither list is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !isLoading
                isLoadingBooleanTrueBooleanFalse = !isLoading;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            org.obvinia.ui.BindingAdapters.showHide(this.categoriesList, isLoadingBooleanTrueBooleanFalse);
            org.obvinia.ui.BindingAdapters.showHide(this.postsList, isLoadingBooleanTrueBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): null
    flag mapping end*/
}
