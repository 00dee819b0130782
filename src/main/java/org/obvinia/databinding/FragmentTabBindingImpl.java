/*
 * Binds the tab screen's views to a loading flag and to the Category field of a CategoryViewModel.
 * It also drives an included category_item layout, which is held as a child binding. Setters and
 * the Category field's callback set bits in mDirtyFlags. executeBindings turns those bits into
 * visibility changes and a setCategory call on the child, and then runs the child's own bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the child as well, so
 * the included layout stays in step with this one.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.obvinia.BR;
import org.obvinia.R;
import org.obvinia.ui.BindingAdapters;
import org.obvinia.viewmodel.CategoryViewModel;

public class FragmentTabBindingImpl extends FragmentTabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final org.obvinia.databinding.CategoryItemBinding mboundView4;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Bit meanings: 0x1 is the observed Category field changed, 0x2 is isLoading, 0x4 is a new
     * CategoryViewModel, and 0x8 is a full refresh.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // The 7 matches the size of the bindings array. setIncludes records that the root (index
        // 0) contains one category_item include, which is placed in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
                , new String[] {"category_item"}
                , new int[] {4}
                , new int[] {R.layout.category_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_tab_layout, 5);
        sViewsWithIds.put(R.id.posts_list_wrapper, 6);
    }

    public FragmentTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 1 to 3 are tagged views, slot 4 is the included binding, and slots 5 and 6 are
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.google.android.material.tabs.TabLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.FrameLayout) bindings[6]
        );
        this.categoriesListButton.setTag(null);
        this.loadingPostsTv.setTag(null);
        this.mboundView4 = (org.obvinia.databinding.CategoryItemBinding) bindings[4];
        // Registers the included binding as a child, so its work is linked to this binding's
        // rebind cycle.
        setContainedBinding(this.mboundView4);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.postList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x8 satisfies both masks in executeBindings. The child is invalidated too,
            // because its views are refreshed separately.
            mDirtyFlags = 0x8L;
        }
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending for the whole screen.
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than isLoading and categoryViewModel.
        if (BR.isLoading == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (BR.categoryViewModel == variableId) {
            setCategoryViewModel((CategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    public void setCategoryViewModel(@Nullable CategoryViewModel CategoryViewModel) {
        this.mCategoryViewModel = CategoryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.categoryViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner to observe lifecycle-aware data.
        this.mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCategoryViewModelCategory((androidx.databinding.ObservableField<org.obvinia.core.models.Category>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-field change (BR._all) is reported as dirty. Any other property id returns
     * false and causes no rebind.
     */
    private boolean onChangeCategoryViewModelCategory(androidx.databinding.ObservableField<org.obvinia.core.models.Category> CategoryViewModelCategory, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = false;
        org.obvinia.viewmodel.CategoryViewModel categoryViewModel = mCategoryViewModel;
        // !isLoading
        boolean isNotLoading = false;
        androidx.databinding.ObservableField<org.obvinia.core.models.Category> categoryViewModelCategory = null;
        org.obvinia.core.models.Category categoryViewModelCategoryGet = null;

        // 0xa is 0x8 plus 0x2, so only a loading change or a full refresh toggles visibility.
        if ((dirtyFlags & 0xaL) != 0) {


            // read isLoading
            isLoading = mIsLoading;
            isNotLoading = !isLoading;
        }
        // 0xd is 0x8, 0x4 and 0x1. A new view model (0x4) or a changed Category value (0x1) both
        // lead here and re-read the current value.
        if ((dirtyFlags & 0xdL) != 0) {


                if (categoryViewModel != null) {
                    // read categoryViewModel.Category
                    categoryViewModelCategory = categoryViewModel.Category;
                }


                // Re-points slot 0 at the ObservableField of the current view model. Passing null
                // when there is no view model drops the old registration, so the old view model's
                // field stops triggering rebinds.
                updateRegistration(0, categoryViewModelCategory);


                if (categoryViewModelCategory != null) {
                    // read categoryViewModel.Category.get()
                    categoryViewModelCategoryGet = categoryViewModelCategory.get();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The category list and post list are shown while not loading, and the loading text is
            // shown only while loading. The three always flip together.
            BindingAdapters.showHide(this.categoriesListButton, isNotLoading);
            BindingAdapters.showHide(this.loadingPostsTv, isLoading);
            BindingAdapters.showHide(this.postList, isNotLoading);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null Category is passed through to the child when the view model or its field is
            // null.
            this.mboundView4.setCategory(categoryViewModelCategoryGet);
        }
        // Runs the child's pending bindings right after its category was set, so both layouts
        // update in the same pass.
        executeBindingsOn(mboundView4);
    }
}
