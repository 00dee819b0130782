/*
 * Binds the category screen: a FrameLayout root, a LinearLayout holding the included
 * category_top_show layout, and three RecyclerViews shown or hidden by the loading flag. Each
 * setter stores its variable, ORs its bit into mDirtyFlags under the object lock and requests a
 * rebind. executeBindings then reads and clears the bits, toggles the lists, and feeds the
 * included binding its callback and item view model before running that binding's pass. Clicks
 * reaching _internalCallbackOnClick1 forward the CategoryViewModel's current category to the
 * stored callback. invalidateAll, hasPendingBindings and setLifecycleOwner also reach the included
 * binding.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import org.obvinia.BR;
import org.obvinia.R;
import org.obvinia.core.models.Category;
import org.obvinia.generated.callback.CategoryClickCallback;
import org.obvinia.ui.BindingAdapters;
import org.obvinia.viewmodel.CategoryItemViewModel;
import org.obvinia.viewmodel.CategoryViewModel;

public class FragmentCategoryBindingImpl extends FragmentCategoryBinding implements CategoryClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total; the single include sits inside the view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The category_top_show layout included inside slot 1 takes slot 5 of the bindings array.
        sIncludes.setIncludes(1, 
            new String[] {"category_top_show"},
            new int[] {5},
            new int[] {R.layout.category_top_show});
        // No view is looked up through an id map.
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final CategoryTopShowBinding mboundView11;
    /**
     * Built with this as listener and id 1, then handed to the included layout as its callback.
     */
    @Nullable
    private final org.obvinia.ui.CategoryClickCallback mCallback10;

    public FragmentCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // Slot order: 0 root, 1 LinearLayout, 2 to 4 RecyclerViews, 5 included binding.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Slot 3 becomes categoriesListButton, slot 2 categoriesNavigationItem and slot 4
            // postList.
            super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[4]
            );
        this.categoriesListButton.setTag(null);
        this.categoriesNavigationItem.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (CategoryTopShowBinding) bindings[5];
        // Makes this binding the container of the included one.
        setContainedBinding(this.mboundView11);
        this.postList.setTag(null);
        setRootTag(root);
        // Created once; the same instance is passed to the included binding on each full refresh.
        mCallback10 = new CategoryClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit; it passes all three masks used in executeBindings
                // (0x14, 0x10, 0x11), so it alone triggers every update.
                mDirtyFlags = 0x10L;
        }
        // The included layout is refreshed along with this one.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.categoryItemViewModel == variableId) {
            setCategoryItemViewModel((CategoryItemViewModel) variable);
        }
        else if (BR.callback == variableId) {
            // The fully qualified ui type is needed because the simple name CategoryClickCallback
            // here refers to the imported listener-side class.
            setCallback((org.obvinia.ui.CategoryClickCallback) variable);
        }
        else if (BR.isLoading == variableId) {
            // The Boolean is unboxed, so a null value throws NullPointerException.
            setIsLoading((Boolean) variable);
        }
        else if (BR.categoryViewModel == variableId) {
            setCategoryViewModel((CategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryItemViewModel(@Nullable CategoryItemViewModel CategoryItemViewModel) {
        this.mCategoryItemViewModel = CategoryItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryItemViewModel);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable org.obvinia.ui.CategoryClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // This bit requests a rebind, but executeBindings updates no view from it; the
            // callback is read when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    @Override
    public void setCategoryViewModel(@Nullable CategoryViewModel CategoryViewModel) {
        this.mCategoryViewModel = CategoryViewModel;
        synchronized(this) {
            // As with the callback, no view uses this bit; the view model is read at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.categoryViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear in one locked step, so bits set by a setter during the pass survive
            // for the next one.
            mDirtyFlags = 0;
        }
        CategoryItemViewModel categoryItemViewModel = mCategoryItemViewModel;
        org.obvinia.ui.CategoryClickCallback callback = mCallback;
        boolean isLoading = mIsLoading;
        CategoryViewModel categoryViewModel = mCategoryViewModel;
        boolean notLoading = false;

        // 0x14 = isLoading (0x4) or full refresh (0x10). With setIsLoading(true) the flags are
        // 0x4, and 0x4 & 0x14 is non-zero, so notLoading becomes false.
        if ((dirtyFlags & 0x14L) != 0) {
                notLoading = !isLoading;
        }

        // Same mask as above, so notLoading has been computed before the three lists are shown or
        // hidden with it.
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.showHide(this.categoriesListButton, notLoading);
            BindingAdapters.showHide(this.categoriesNavigationItem, notLoading);
            BindingAdapters.showHide(this.postList, notLoading);
        }
        // Only a full refresh passes the callback on; mCallback10 never changes after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView11.setCallback(mCallback10);
        }
        // 0x11 = categoryItemViewModel (0x1) or full refresh; a null view model is passed on as
        // null.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView11.setCategoryModel(categoryItemViewModel);
        }
        // Runs the included binding's pending pass now, after its variables were set above.
        executeBindingsOn(mboundView11);
    }
    /**
     * Forwards a click only when the callback, the view model and its Category field are all
     * non-null; otherwise nothing happens. The category sent is the field's current value, which
     * may itself be null.
     */
    @Override
    public final void _internalCallbackOnClick1(int sourceId , Category callbackArg_0) {
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.Category != null
        boolean viewModelCategoryJavaLangObjectNull = false;
        // callback
        org.obvinia.ui.CategoryClickCallback callback = mCallback;
        // viewModel
        CategoryViewModel viewModel = mCategoryViewModel;
        // viewModel.Category
        ObservableField<Category> viewModelCategory = null;

        callbackJavaLangObjectNull = (callback) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (callbackJavaLangObjectNull && viewModelJavaLangObjectNull) {

            viewModelCategory = viewModel.Category;

            viewModelCategoryJavaLangObjectNull = (viewModelCategory) != (null);
            if (viewModelCategoryJavaLangObjectNull) {
                callback.onClick(viewModelCategory.get());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryItemViewModel
        flag 1 (0x2L): callback
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): categoryViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
