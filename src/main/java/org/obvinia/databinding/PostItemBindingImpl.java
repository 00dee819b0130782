/*
 * Pushes a PostItem's title into a card layout and routes card clicks to a PostClickCallback. The
 * setters record which variable changed as a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. The click listener is installed once, on the full-refresh bit, and
 * reads the current post and callback at click time, so replacing either needs no new listener.
 */
package org.obvinia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.obvinia.BR;

public class PostItemBindingImpl extends PostItemBinding implements org.obvinia.generated.callback.OnClickListener.Listener {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    // SparseIntArray objects for ID's
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = null;
    }

    // Have to keep track of included and local variables being used.
    private long mDirtyFlags = -1;

    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;

    @NonNull
    private final TextView titleView;

    // Listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // CONSTRUCTOR
    public PostItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree and fills a two-slot array: slot 0 is the card root and slot
    // 1 the title view, found by their binding tags since no views are mapped by id.
    this(bindingComponent, root,
            mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    // ViewDataBinding CONSTRUCTOR
    private PostItemBindingImpl(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
            // Zero observed fields: the PostItem is read on each rebind but not listened to, so a
            // later change to its Title shows only after setPost or invalidateAll.
            super(bindingComponent, root, 0
    );
    this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
    // Clears the binding tag that mapBindings used to place this view in its slot.
    this.cardView.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);

    // Stores this binding on the root so bind() and lookups on the view return it.
    setRootTag(root);
    // listeners
    clickListener = new org.obvinia.generated.callback.OnClickListener(this, 1);
    // Invalidate all binding expressions
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
    synchronized(this) {
    // 0x4 is the full-refresh bit; both masks in executeBindings include it, so the next pass sets
    // the listener and the title.
    mDirtyFlags = 0x4L;
    }
    requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, including 0x2 from setCallback, even though no view reads the
        // callback.
        if (mDirtyFlags != 0) {
        return true;
        }
    }
    return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        if (BR.post == variableId) {
            // BR.post must match the id setPost passes to notifyPropertyChanged. An unknown id
            // returns false. A value of the wrong type fails the cast.
            setPost((org.obvinia.services.models.PostItem) variable);
        } else if (BR.callback == variableId) {
            setCallback((org.obvinia.ui.PostClickCallback) variable);
        } else {
            variableSet = false;
        }
    
        return variableSet;
    }
    public void setPost(@Nullable org.obvinia.services.models.PostItem Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding, then schedules executeBindings instead of
        // running it now.
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    public void setCallback(@Nullable org.obvinia.ui.PostClickCallback Callback) {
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
        org.obvinia.services.models.PostItem post = mPost;
        java.lang.String postTitle = null;
        org.obvinia.ui.PostClickCallback callback = mCallback;

        // 0x5 covers a post change (0x1) and a full refresh (0x4). After only setCallback the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the title is neither read nor reset.
        if ((dirtyFlags & 0x5L) != 0) {
            // read post != null
        
        
            if (post != null) {
                // read post.Title
                postTitle = post.Title;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null post leaves postTitle null, and that null is what htmlToText receives.
            org.obvinia.ui.BindingAdapters.htmlToText(this.titleView, postTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // post
        org.obvinia.services.models.PostItem post = mPost;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        org.obvinia.ui.PostClickCallback callback = mCallback;



        // With no callback set a click does nothing; the post passed on may be null if setPost was
        // never called or was given null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(post);
        }
    }
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
