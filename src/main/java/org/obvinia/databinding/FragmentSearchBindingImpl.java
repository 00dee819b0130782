/*
 * Keeps the search screen's views and an observable SearchModel in step in both directions.
 * Setters, and property changes reported by the registered SearchModel, raise bits in mDirtyFlags.
 * executeBindings then reads the model and pushes only the changed values into the checkboxes, the
 * query field, and the loading and result views. The three InverseBindingListener fields work the
 * other way, copying user edits from those views back into the model, and they are attached only
 * while the full-refresh bit is raised. Bits: 0x1 is model replaced or all of its fields changed,
 * 0x4 isLoading, 0x8 query, 0x10 titleSearch, 0x20 bodySearch and 0x40 full refresh.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.obvinia.R.id.edit_text_search_layout, 6);
        sViewsWithIds.put(org.obvinia.R.id.text_view_search_result_count, 7);
        // Slots 6 to 8 are found by view id; slots 0 to 5 come from the layout's bound views.
        sViewsWithIds.put(org.obvinia.R.id.search_btn, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkedTextViewBodyandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelSearchModelBodyJavaLangObjectNull = false;
            org.obvinia.ui.models.SearchModel viewModelSearchModel = mSearchModel;
            // Runs when the user toggles the body checkbox; the new state is copied into the
            // current model, and is dropped when no model is set.
            viewModelSearchModelBodyJavaLangObjectNull = (viewModelSearchModel) != (null);
            boolean checkedTextViewBodyCheckedGetChecked = checkedTextViewBody.isChecked();
            // try to set it
            if (viewModelSearchModelBodyJavaLangObjectNull) {
                viewModelSearchModel.setBodySearch(checkedTextViewBodyCheckedGetChecked);
            }

    }};
    private InverseBindingListener checkedTextViewTitleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean viewModelSearchModelTitleJavaLangObjectNull = false;
            org.obvinia.ui.models.SearchModel viewModelSearchModel = mSearchModel;
            viewModelSearchModelTitleJavaLangObjectNull = (viewModelSearchModel) != (null);
            boolean checkedTextViewTitleCheckedGetChecked = checkedTextViewTitle.isChecked();
            // try to set it
            if (viewModelSearchModelTitleJavaLangObjectNull) {
                // Same pattern as the body listener, but for the title checkbox and
                // setTitleSearch.
                viewModelSearchModel.setTitleSearch(checkedTextViewTitleCheckedGetChecked);
            }

    }};
    private InverseBindingListener editTextSearchandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // On each edit, reads the field's text as a String and stores it as the query. If the
            // model reports the change back, onChangeSearchModel raises 0x8 and the next pass
            // calls setText, which leaves the field untouched when its text already matches, so
            // the edit does not loop.
            org.obvinia.ui.models.SearchModel viewModelSearchModel = mSearchModel;
            // read TextViewBindingAdapter.getTextString(editTextSearch)
            java.lang.String editTextSearchAndroidText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextSearch);
            // try to set it
            if (viewModelSearchModel != null) {
                viewModelSearchModel.setQuery(editTextSearchAndroidText);
            }

    }};

    private long mDirtyFlags = -1;
    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 sizes the bindings array for slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot that setSearchModel
        // registers as slot 0.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.checkedTextViewBody.setTag(null);
        this.checkedTextViewTitle.setTag(null);
        this.editTextSearch.setTag(null);
        this.loadingTv.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchResultList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; every mask in executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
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
        // Returns false for ids this layout does not declare.
        boolean variableSet = true;
        if (BR.searchModel == variableId) {
            setSearchModel((org.obvinia.ui.models.SearchModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((org.obvinia.viewmodel.SearchViewModel) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchModel(@Nullable org.obvinia.ui.models.SearchModel SearchModel) {
        // Moves observation to the new model: the previous one in slot 0 is dropped, and the new
        // one's property changes reach onFieldChange with id 0; passing null just empties the
        // slot.
        updateRegistration(0, SearchModel);
        this.mSearchModel = SearchModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable org.obvinia.viewmodel.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchModel((org.obvinia.ui.models.SearchModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchModel(org.obvinia.ui.models.SearchModel ViewModelSearchModel, int fieldId) {
        // Each recognised property raises its own bit and returns true, which tells
        // ViewDataBinding to schedule a rebind. BR._all means any property may have changed, so it
        // raises 0x1, which every model mask includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.query) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.titleSearch) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.bodySearch) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Properties this layout does not use return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.obvinia.ui.models.SearchModel viewModelSearchModel = mSearchModel;
        java.lang.String viewModelSearchModelQuery = null;
        boolean viewModelSearchModelBody = false;
        boolean viewModelSearchModelTitle = false;
        boolean isLoading = mIsLoading;
        boolean isLoadingBooleanTrueIsLoading = false;

        // 0x79 combines the model bits and the full-refresh bit, so the model is read only when
        // something that depends on it is dirty.
        if ((dirtyFlags & 0x79L) != 0) {


            // 0x61 is full refresh, bodySearch or model; 0x51 and 0x49 below do the same for
            // titleSearch and query. Example: a lone BR.query change gives 0x8, which passes 0x79
            // and 0x49 but not 0x61 or 0x51, so only getQuery is read and the checkboxes are left
            // alone.
            if ((dirtyFlags & 0x61L) != 0) {

                    // With no model, the checkboxes fall back to unchecked and the query to null.
                    if (viewModelSearchModel != null) {
                        viewModelSearchModelBody = viewModelSearchModel.isBodySearch();
                    }
            }

            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModelSearchModel != null) {
                        viewModelSearchModelTitle = viewModelSearchModel.isTitleSearch();
                    }
            }

            if ((dirtyFlags & 0x49L) != 0) {


                    if (viewModelSearchModel != null) {
                        viewModelSearchModelQuery = viewModelSearchModel.getQuery();
                    }
            }

        }
        // 0x44 covers isLoading and full refresh; the result list gets the opposite of the loading
        // text, so it is shown when loading is false.
        if ((dirtyFlags & 0x44L) != 0) {


                // read !isLoading
                isLoadingBooleanTrueIsLoading = !isLoading;
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // CompoundButtonBindingAdapter.setChecked skips a view already in that state, so
            // writing the model value does not fire the inverse listener again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkedTextViewBody, viewModelSearchModelBody);
        }
        // Listeners are attached only on a full refresh, which the constructor starts through
        // invalidateAll, so they are not attached again on every pass.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkedTextViewBody, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)checkedTextViewBodyandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkedTextViewTitle, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)checkedTextViewTitleandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editTextSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener) editTextSearchandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkedTextViewTitle, viewModelSearchModelTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextSearch, viewModelSearchModelQuery);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            org.obvinia.ui.BindingAdapters.showHide(this.loadingTv, isLoading);
            org.obvinia.ui.BindingAdapters.showHide(this.searchResultList, isLoadingBooleanTrueIsLoading);
        }
    }
}
