/*
 * Copies a SearchOutcome's Title, Body and Root strings into three text views inside a card and
 * sends card clicks, with the current outcome, to a SearchOutcomeClickCallback. Setting either
 * variable ORs a bit into mDirtyFlags and requests a rebind. executeBindings swaps the bits out
 * under the object lock and then writes only what they cover. The outcome is not observed, so
 * edits to its fields reach the views only on the next setSearchOutcome or invalidateAll.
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

public class SearchOutcomeItemBindingImpl extends SearchOutcomeItemBinding implements org.obvinia.generated.callback.OnClickListener.Listener {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    // SparseIntArray objects for ID's
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Only the LinearLayout is found by id; mapBindings puts it in slot 4, after the four
        // tagged views in slots 0 to 3.
        viewsWithIds = new android.util.SparseIntArray();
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
    public SearchOutcomeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: four tagged views plus the id-mapped LinearLayout.
    this(bindingComponent, root,
            mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    // ViewDataBinding CONSTRUCTOR
    private SearchOutcomeItemBindingImpl(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
            // Zero observed fields, which is why onFieldChange has nothing to handle and returns
            // false.
            super(bindingComponent, root, 0
            ,(android.widget.LinearLayout) bindings[4]);
    this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
    this.cardView.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.bodyView = (TextView) bindings[2];
    this.bodyView.setTag(null);
    this.rootView = (TextView) bindings[3];
    // Each cleared tag was the marker mapBindings used to place its view in a slot.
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
    // 0x4 is the full-refresh bit, included in both masks below, so a fresh binding sets the
    // listener and all three texts.
    mDirtyFlags = 0x4L;
    }
    requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
    synchronized(this) {
        // True for any set bit, including the callback bit 0x2 that no view reads.
        if (mDirtyFlags != 0) {
        return true;
        }
    }
    return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // BR.searchOutcome and BR.callback must match the ids the setters pass to
        // notifyPropertyChanged. An unknown id returns false.
        if (BR.searchOutcome == variableId) {
            setSearchOutcome((org.obvinia.core.workData.models.SearchOutcome) variable);
        } else if (BR.callback == variableId) {
            setCallback((org.obvinia.ui.SearchOutcomeClickCallback) variable);
        } else {
            variableSet = false;
        }
    
        return variableSet;
    }
    @Override
    public void setSearchOutcome(@Nullable org.obvinia.core.workData.models.SearchOutcome SearchOutcome) {
        this.mSearchOutcome = SearchOutcome;
        synchronized(this) {
            // The value is not compared with the old one, so setting the same object again still
            // causes a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchOutcome);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable org.obvinia.ui.SearchOutcomeClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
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
            mDirtyFlags = 0;
        }
        java.lang.String searchOutcomeTitle = null;
        org.obvinia.core.workData.models.SearchOutcome searchOutcome = mSearchOutcome;
        java.lang.String searchOutcomeBody = null;
        java.lang.String searchOutcomeRoot = null;
        org.obvinia.ui.SearchOutcomeClickCallback callback = mCallback;

        // 0x5 joins the outcome bit and the full-refresh bit. For example, setSearchOutcome then
        // setCallback before the rebind gives 0x3. Then 0x3 & 0x5 is 0x1, so the texts are read,
        // and 0x3 & 0x4 is 0, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            // read searchOutcome != null
        
        
            if (searchOutcome != null) {
                // read searchOutcome.Body
                searchOutcomeBody = searchOutcome.Body;
                // read searchOutcome.Title
                searchOutcomeTitle = searchOutcome.Title;
                // read searchOutcome.Root
                searchOutcomeRoot = searchOutcome.Root;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full refresh; the callback it calls is looked up
            // at click time.
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, searchOutcomeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, searchOutcomeBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rootView, searchOutcomeRoot);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // searchOutcome
        org.obvinia.core.workData.models.SearchOutcome searchOutcome = mSearchOutcome;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        org.obvinia.ui.SearchOutcomeClickCallback callback = mCallback;



        // A null callback swallows the click; a non-null one gets the outcome as it is now, which
        // may be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(searchOutcome);
        }
    }
    /* flag mapping
        flag 0 (0x1L): searchOutcome
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
