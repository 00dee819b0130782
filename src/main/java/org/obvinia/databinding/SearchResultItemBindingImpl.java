/*
 * Writes a SearchResult's title, body and root text into three views in a card and forwards card
 * clicks to a SearchResultClickCallback with the current result. It listens to the SearchResult as
 * observed field 0, so change events for body or root set their own dirty bits and refresh only
 * that view. Setters and change events only OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock and tests each view's mask: 0x1 result,
 * 0x2 callback, 0x4 body, 0x8 root, 0x10 full refresh.
 */
package org.obvinia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;
import org.obvinia.R;

public class SearchResultItemBindingImpl extends SearchResultItemBinding implements org.obvinia.generated.callback.OnClickListener.Listener {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    // SparseIntArray objects for ID's
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new android.util.SparseIntArray();
        // Slot 4 comes after the four tagged views in slots 0 to 3.
        viewsWithIds.put(R.id.linearLayout, 4);
    }

    // Have to keep track of included and local variables being used.
    private long mDirtyFlags = -1;

    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final TextView bodyView;

    @NonNull
    private final TextView rootView;

    // Listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // CONSTRUCTOR
    public SearchResultItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
            mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    // ViewDataBinding CONSTRUCTOR
    private SearchResultItemBindingImpl(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
            // One observed field, slot 0, which setSearchResult fills through updateRegistration.
            super(bindingComponent, root, 1
            ,(android.widget.LinearLayout) bindings[4]);
    this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
    this.cardView.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.bodyView = (TextView) bindings[2];
    this.bodyView.setTag(null);
    this.rootView = (TextView) bindings[3];
    this.rootView.setTag(null);

    setRootTag(root);
    // listeners
    clickListener = new org.obvinia.generated.callback.OnClickListener(this, 1);
    // Invalidate all binding expressions
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
    synchronized(this) {
    // 0x10 is the full-refresh bit and is part of every mask below, so all three texts and the
    // listener get set.
    mDirtyFlags = 0x10L;
    }
    requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
        // Any bit counts, including 0x2 from setCallback.
        return true;
        }
    }
    return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // BR.callback and BR.searchResult must match the ids the setters pass to
        // notifyPropertyChanged. An unknown id returns false.
        if (BR.callback == variableId) {
            setCallback((org.obvinia.ui.SearchResultClickCallback) variable);
        } else if (BR.searchResult == variableId) {
            setSearchResult((org.obvinia.services.models.SearchResult) variable);
        } else {
            variableSet = false;
        }
    
        return variableSet;
    }
    @Override
    public void setCallback(@Nullable org.obvinia.ui.SearchResultClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No view mask contains 0x2, so a callback change alone triggers a pass that writes
            // nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setSearchResult(@Nullable org.obvinia.services.models.SearchResult SearchResult) {
        // Moves the observation in slot 0 from the old result to this one; a null value just ends
        // observation.
        updateRegistration(0, SearchResult);
        this.mSearchResult = SearchResult;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchResult);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so events for any other slot are ignored. Returning true makes the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchResult((org.obvinia.services.models.SearchResult) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchResult(org.obvinia.services.models.SearchResult SearchResult, int fieldId) {
        // BR._all means the whole object changed, so it is treated like setting the result again:
        // bit 0x1 refreshes title, body and root.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.body) {
            // For example, a body change sets 0x4. In executeBindings 0x4 & 0x15 is nonzero, but
            // 0x4 & 0x11 and 0x4 & 0x19 are 0, so only the body view is read and written.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.root) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to any other property, Title included, return false and cause no rebind; the
        // title updates only through 0x1 or 0x10.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String searchResultTitle = null;
        java.lang.String searchResultBody = null;
        java.lang.String searchResultRoot = null;
        org.obvinia.ui.SearchResultClickCallback callback = mCallback;
        org.obvinia.services.models.SearchResult searchResult = mSearchResult;

        // 0x1d is the union of the three text masks, so all reads are skipped when only the
        // callback bit 0x2 is set.
        if ((dirtyFlags & 0x1dL) != 0) {
        

            // 0x11 is the result bit or full refresh; Title has no bit of its own.
            if ((dirtyFlags & 0x11L) != 0) {
                    // read searchResult != null
                    if (searchResult != null) {
                        // read searchResult.Title
                        searchResultTitle = searchResult.Title;
                    }
            }
            // 0x15 adds the body bit 0x4, and the body is read through getBody().
            if ((dirtyFlags & 0x15L) != 0) {
                    if (searchResult != null) {
                        // read searchResult.getBody()
                        searchResultBody = searchResult.getBody();
                    }
            }
            // 0x19 adds the root bit 0x8.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (searchResult != null) {
                        // read searchResult.getRoot()
                        searchResultRoot = searchResult.getRoot();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached once; it resolves mCallback and mSearchResult at click time.
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, searchResultTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, searchResultBody);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rootView, searchResultRoot);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // searchResult
        org.obvinia.services.models.SearchResult searchResult = mSearchResult;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        org.obvinia.ui.SearchResultClickCallback callback = mCallback;



        // Without a callback the click is dropped; otherwise the callback receives whatever result
        // is set now, which may be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(searchResult);
        }
    }
    /* flag mapping
        flag 0 (0x1L): searchResult
        flag 1 (0x2L): callback
        flag 2 (0x4L): searchResult.body
        flag 3 (0x8L): searchResult.root
        flag 4 (0x10L): null
    flag mapping end*/
}
