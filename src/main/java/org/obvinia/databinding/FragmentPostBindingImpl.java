/*
 * Connects the post screen layout to its data. The constructor gathers the layout's views into an
 * indexed array and hands them to the superclass. Each setter stores a value and raises a bit in
 * mDirtyFlags, and executeBindings later pushes into the views only the values whose bits are
 * raised. Bit 0x1 is body, 0x2 is post, 0x10 is isLoading and 0x20 is a full refresh from
 * invalidateAll. mDirtyFlags is shared by the setters and executeBindings, and both read and write
 * it under the instance lock.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;

public class FragmentPostBindingImpl extends FragmentPostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the array built by mapBindings; slots 4 to 10 are found
        // by id, and the lower slots come from the layout's bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.obvinia.R.id.post_item_header, 4);
        sViewsWithIds.put(org.obvinia.R.id.post_search_layer, 5);
        sViewsWithIds.put(org.obvinia.R.id.post_search_box, 6);
        sViewsWithIds.put(org.obvinia.R.id.post_search_btn, 7);
        sViewsWithIds.put(org.obvinia.R.id.web_view_scroll, 8);
        sViewsWithIds.put(org.obvinia.R.id.download_recycler, 9);
        sViewsWithIds.put(org.obvinia.R.id.fab, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Starts with every bit set, so a binding counts as pending until invalidateAll narrows it to
     * the full-refresh bit.
     */
    private long mDirtyFlags = -1;
    public FragmentPostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 sizes the bindings array for slots 0 to 10, the highest being the index
        // given to fab in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.webkit.WebView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            );
        // Clears the tag that mapBindings used to find this view, so the tag is free for other
        // use.
        this.loadingPostsTv.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Cleared like the others; executeBindings later stores the post flags in this tag.
        this.webViewPostBody.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; finer bits need not be kept because every mask in
                // executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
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
        // Returns false for any id this layout does not declare, so the caller can tell the value
        // was ignored.
        boolean variableSet = true;
        if (BR.body == variableId) {
            setBody((String) variable);
        }
        else if (BR.post == variableId) {
            setPost((org.obvinia.core.models.Post) variable);
        }
        else if (BR.postItem == variableId) {
            setPostItem((org.obvinia.services.models.PostItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((org.obvinia.viewmodel.PostViewModel) variable);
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
    public void setBody(@Nullable String Body) {
        this.mBody = Body;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.body);
        // Only schedules a rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable org.obvinia.core.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setPostItem(@Nullable org.obvinia.services.models.PostItem PostItem) {
        this.mPostItem = PostItem;
    }
    @Override
    public void setViewModel(@Nullable org.obvinia.viewmodel.PostViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isLoading);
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
            // Copies and clears the flags in one locked step. A setter that runs while the views
            // are being updated then raises its bit in the fresh value and causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String body = mBody;
        org.obvinia.core.models.Post post = mPost;
        boolean isLoading = mIsLoading;
        // Example: setPost then setIsLoading leave 0x12. 0x12 & 0x30 is 0x10, so the loading view
        // updates; 0x12 & 0x22 is 0x2, so the title and tag update; 0x12 & 0x21 is 0, so the body
        // is not reloaded.
        if ((dirtyFlags & 0x30L) != 0) {
            org.obvinia.ui.BindingAdapters.showHide(this.loadingPostsTv, isLoading);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // A null post shows no title and stores 0 as the flags.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ((post) != null) ? post.Title : null);
            // loadData reads post.Flags from the WebView's tag, as in activity_post.
            this.webViewPostBody.setTag(Integer.valueOf(((post) != null) ? post.Flags : 0));
        }
        // When post and body change together, the tag is written in the block above before
        // loadData reads it, so this block must stay after the post block.
        if ((dirtyFlags & 0x21L) != 0) {
            org.obvinia.ui.BindingAdapters.loadData(this.webViewPostBody, body);
        }
    }
}
