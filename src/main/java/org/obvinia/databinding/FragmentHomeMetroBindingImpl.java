/*
 * Uses the same dirty-mask scheme for the metro layout. setIsLoading or invalidateAll sets a bit
 * and requests a rebind, and executeBindings clears the mask under the lock and passes !mIsLoading
 * to BindingAdapters.showHide for the grid.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;

/**
 * Binds the metro home screen: the tile grid is hidden while isLoading is true.
 */
public class FragmentHomeMetroBindingImpl extends FragmentHomeMetroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are located by id; the root and the grid are found through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentHomeMetroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root ScrollView at 0 and the grid at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentHomeMetroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.GridLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.metroGridLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x2, so the first pass binds the grid.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Cast to Boolean, then unboxed; any other id returns false.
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
            // Bit 0x1 records a changed isLoading; it is ORed in, so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under one lock, so a change made during this pass gets its own
            // later pass.
            mDirtyFlags = 0;
        }
        boolean isLoading = mIsLoading;
        boolean isLoadingBooleanTrueBooleanFalse = false;

        // Example: with mask 0x2 after construction and mIsLoading still false, showHide gets
        // true; with mask 0, the grid is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !isLoading
                isLoadingBooleanTrueBooleanFalse = !isLoading;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            org.obvinia.ui.BindingAdapters.showHide(this.metroGridLayout, isLoadingBooleanTrueBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): null
    flag mapping end*/
}
