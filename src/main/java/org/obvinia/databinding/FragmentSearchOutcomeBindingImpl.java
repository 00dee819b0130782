/*
 * Connects the search-results screen's views to a SearchModel and a loading flag, in both
 * directions. Setters and observable-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits and pushes only the affected values
 * into the checkboxes, the query field and the two views switched by loading. The three
 * InverseBindingListener fields run the other way: they copy a user's edit back into the current
 * SearchModel. All access to mDirtyFlags is guarded by this object's lock, because setters and
 * rebinding need not run on the same thread.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.obvinia.BR;
import org.obvinia.R;
import org.obvinia.ui.BindingAdapters;
import org.obvinia.ui.models.SearchModel;
import org.obvinia.viewmodel.SearchOutcomeViewModel;

public class FragmentSearchOutcomeBindingImpl extends FragmentSearchOutcomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Runs when the body checkbox's checked state changes and writes that state into mSearchModel.
     * When no SearchModel is bound, the toggle shows on screen but is not stored anywhere.
     */
    private InverseBindingListener checkedTextViewBodySearchOutcomeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.isBodySearch
            boolean isBodySearch = checkedTextViewBodySearchOutcome.isChecked();
            SearchModel vmGetMSearchModel = mSearchModel;
            // vm-getMSearchModel != null
            boolean vmGetMSearchModelJavaLangObjectNull = false;

            vmGetMSearchModelJavaLangObjectNull = (vmGetMSearchModel) != (null);
            if (vmGetMSearchModelJavaLangObjectNull) {


                vmGetMSearchModel.setBodySearch(((boolean) (isBodySearch)));
            }
        }
    };
    private InverseBindingListener checkedTextViewTitleSearchOutcomeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.isTitleSearch
            boolean isTitleSearch = checkedTextViewTitleSearchOutcome.isChecked();
            // Read from the field once, so the null check and the setter call below act on the
            // same model, even if setSearchModel swaps it in between.
            SearchModel vmGetMSearchModel = mSearchModel;
            // vm-getMSearchModel != null
            boolean vmGetMSearchModelJavaLangObjectNull = false;

            vmGetMSearchModelJavaLangObjectNull = (vmGetMSearchModel) != (null);
            if (vmGetMSearchModelJavaLangObjectNull) {


                vmGetMSearchModel.setTitleSearch(((boolean) (isTitleSearch)));
            }
        }
    };
    /**
     * Takes the field's current text as a String through the adapter and stores it as the model's
     * query. Like the checkbox listeners, it does nothing while mSearchModel is null.
     */
    private InverseBindingListener editTextSearchOutcomeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.query
            String query = TextViewBindingAdapter.getTextString(editTextSearchOutcome);
            SearchModel vmGetMSearchModel = mSearchModel;
            // vm-getMSearchModel != null
            boolean vmGetMSearchModelJavaLangObjectNull = false;

            vmGetMSearchModelJavaLangObjectNull = (vmGetMSearchModel) != (null);
            if (vmGetMSearchModelJavaLangObjectNull) {


                vmGetMSearchModel.setQuery(((String) (query)));
            }
        }
    };
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    /**
     * Bit meanings: 0x1 is the SearchModel replaced or changed as a whole, 0x4 is isLoading, 0x8
     * is query, 0x10 is titleSearch, 0x20 is bodySearch, and 0x40 is a full refresh. The all-ones
     * start value is overwritten by invalidateAll inside the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;

        // Views with no bound expression are found by id instead. They fill array slots 6 to 9,
        // after the tagged views in slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_text_search_outcome_layout, 6);
        sViewsWithIds.put(R.id.select_category, 7);
        sViewsWithIds.put(R.id.text_view_search_outcome_count, 8);
        sViewsWithIds.put(R.id.search_outcome_btn, 9);
    }

    public FragmentSearchOutcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the bindings array and must cover every slot index used below,
        // which goes up to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentSearchOutcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. Slot 0 is the only one and holds the current
        // SearchModel (see setSearchModel and onFieldChange).
        super(bindingComponent, root, 1
                , (CheckBox) bindings[3]
                , (CheckBox) bindings[2]
                , (AppCompatEditText) bindings[1]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[4]
                , (ImageView) bindings[9]
                , (RecyclerView) bindings[5]
                , (AppCompatSpinner) bindings[7]
                , (TextView) bindings[8]
        );
        // Clears the tags that mapBindings used to locate these views, now that they are held
        // directly in fields.
        this.checkedTextViewBodySearchOutcome.setTag(null);
        this.checkedTextViewTitleSearchOutcome.setTag(null);
        this.editTextSearchOutcome.setTag(null);
        this.loadingTv.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchOutcomeList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask tested in executeBindings, so a full refresh re-reads
            // every value and re-attaches the listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id and returns false for any id this layout does not declare, so
        // the caller can tell the value was not taken.
        if (BR.searchModel == variableId) {
            setSearchModel((SearchModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SearchOutcomeViewModel) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchModel(@Nullable SearchModel SearchModel) {
        // Moves the change listener in slot 0 from the old model to the new one before the field
        // is replaced. After that, property changes from the new model reach onFieldChange.
        updateRegistration(0, SearchModel);
        this.mSearchModel = SearchModel;
        synchronized(this) {
            // Bit 0x1 is in the masks for the title checkbox, the body checkbox and the query, so
            // all three re-read from the new model on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchModel);
        super.requestRebind();
    }
    public void setViewModel(@Nullable SearchOutcomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchModel((SearchModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchModel(SearchModel SearchModel, int fieldId) {
        // Turns the model's property id into its own dirty bit, so only the matching view is
        // refreshed. Returning true tells the base class a rebind is needed. A property id not
        // listed here returns false and is ignored.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A change that arrives while the
            // views are being updated sets fresh bits and is picked up by the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmQueryJavaLangString = null;
        boolean isLoading = false;
        // !isLoading
        boolean isNotLoading = false;
        boolean vmIsTitleSearch = false;
        boolean vmIsBodySearch = false;
        org.obvinia.ui.models.SearchModel vmGetMSearchModel = mSearchModel;

        // 0x51 is 0x40, 0x10 and 0x1. For example, a titleSearch change alone (0x10) passes this
        // test but fails 0x61 and 0x49, so only the title checkbox is read and updated.
        if ((dirtyFlags & 0x51L) != 0) {


                if (vmGetMSearchModel != null) {
                    // read vm.isTitleSearch
                    vmIsTitleSearch = vmGetMSearchModel.isTitleSearch();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {


                if (vmGetMSearchModel != null) {
                    // read vm.isBodySearch
                    vmIsBodySearch = vmGetMSearchModel.isBodySearch();
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {


                if (vmGetMSearchModel != null) {
                    // read vm.query
                    vmQueryJavaLangString = vmGetMSearchModel.getQuery();
                }
        }
        // 0x44 is 0x40 plus 0x4, so the loading views ignore every SearchModel change.
        if ((dirtyFlags & 0x44L) != 0) {


            // read isLoading
            isLoading = mIsLoading;
            isNotLoading = !isLoading;
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkedTextViewBodySearchOutcome, vmIsBodySearch);
        }
        // Listeners are attached only on a full-refresh pass, in practice once after construction,
        // rather than on every model change.
        if ((dirtyFlags & 0x40L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkedTextViewBodySearchOutcome, (CompoundButton.OnCheckedChangeListener)null, checkedTextViewBodySearchOutcomeandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.checkedTextViewTitleSearchOutcome, (CompoundButton.OnCheckedChangeListener)null, checkedTextViewTitleSearchOutcomeandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextSearchOutcome, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextSearchOutcomeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkedTextViewTitleSearchOutcome, vmIsTitleSearch);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The adapter skips the call when the field already shows the same text. So a query
            // change echoed back by the text listener does not re-set the text or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextSearchOutcome, vmQueryJavaLangString);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // The loading view and the results list always get opposite visibility values, so
            // exactly one of them is shown.
            BindingAdapters.showHide(this.loadingTv, isLoading);
            BindingAdapters.showHide(this.searchOutcomeList, isNotLoading);
        }
    }
}
