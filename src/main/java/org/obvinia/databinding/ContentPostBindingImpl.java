/*
 * Binds the post-content layout: a WebView at slot 1, plus a search bar, a search box, a search
 * button and a scroll view found by id, with the contentBody string pushed into the WebView.
 * Setters store a variable, set its bit in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later reads and clears those bits and calls BindingAdapters.loadData when the
 * body bit or the full-refresh bit is set. The constructor ends with invalidateAll, so the first
 * pass calls loadData even before any body is set.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;
import org.obvinia.R;
import org.obvinia.ui.BindingAdapters;
import org.obvinia.viewmodel.PostViewModel;

public class ContentPostBindingImpl extends ContentPostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the six-slot bindings array; slots 0 and 1 are not in
        // this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.post_search_layer, 2);
        sViewsWithIds.put(R.id.post_search_box, 3);
        sViewsWithIds.put(R.id.post_search_btn, 4);
        sViewsWithIds.put(R.id.nested_scroll_post_view, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ContentPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // 6 is the number of binding slots, indexed by the slot numbers used in the super call
            // below.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (WebView) bindings[1]
            , (NestedScrollView) bindings[5]
            , (AppCompatEditText) bindings[3]
            , (ImageButton) bindings[4]
            , (LinearLayout) bindings[2]
            );
        // Clears the tag on the views that are not found through the id map; the id-mapped views
        // are left as they are.
        this.contentPostWebview.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings loads the WebView.
        invalidateAll();
    }
    /**
     * Pending-change bits: 0x1 contentBody, 0x2 contentViewModel, 0x4 full refresh. Field
     * initializers run before the constructor body, so the 4L from invalidateAll is the value that
     * stays.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already passes the 0x5 mask in
                // executeBindings, so other pending bits add nothing.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.contentBody == variableId) {
            // The cast throws ClassCastException if the value is not a String; a null value passes
            // through.
            setContentBody((String) variable);
        }
        else if (BR.contentViewModel == variableId) {
            setContentViewModel((PostViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller knows the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentBody(@Nullable String ContentBody) {
        this.mContentBody = ContentBody;
        synchronized(this) {
            // OR keeps bits already pending, so an earlier change is not lost before the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contentBody);
        super.requestRebind();
    }
    @Override
    public void setContentViewModel(@Nullable PostViewModel ContentViewModel) {
        // Only stores the reference; no dirty bit or rebind follows, and executeBindings never
        // reads it.
        this.mContentViewModel = ContentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears in one locked step, so a setter running during the bind sets a
            // fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentBody = mContentBody;
        // 0x5 = contentBody (0x1) or full refresh (0x4); after setContentBody the flags are 0x1,
        // and 0x1 & 0x5 = 0x1, so the body is reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.loadData(this.contentPostWebview, contentBody);
        }
    }
    /* flag mapping
        flag 0 (0x1L): contentBody
        flag 1 (0x2L): contentViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
