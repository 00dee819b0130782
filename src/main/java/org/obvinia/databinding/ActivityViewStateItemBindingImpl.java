/*
 * Binds one ActivityViewState item layout: a card with three text views for the state's title,
 * body and root, plus an image button. The setters store the state and two click callbacks, set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits and rewrites
 * only the views whose inputs changed. The state is also observed through slot 0, so its property
 * notifications reach onFieldChange and mark finer bits. Clicks on the card and on the button
 * arrive in _internalCallbackOnClick, which reads the current fields at click time and hands the
 * state to the matching callback.
 */
package org.obvinia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.obvinia.BR;
import org.obvinia.R;

/**
 * Implements the click listener interface so that both click wrappers built in the constructor
 * call back into _internalCallbackOnClick, each with its own source id.
 */
public class ActivityViewStateItemBindingImpl extends ActivityViewStateItemBinding implements org.obvinia.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A view with an id but no binding expression still gets a slot. Here linearLayout takes
        // index 5 of the six-slot array that mapBindings fills, and the constructor passes that
        // slot to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 5);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Click wrapper with source id 2, attached to the image button; the id selects the branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ActivityViewStateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the inflated tree into six slots: 0 to 3 for the card and the three text views,
        // 4 for the image button and 5 for linearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityViewStateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observed slot, which setActivityViewState fills
        // through updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the layout tag each bound view carried so that mapBindings could find it.
        this.imageButton.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so later lookups on the root return it.
        setRootTag(root);
        // listeners
        mCallback8 = new org.obvinia.generated.callback.OnClickListener(this, 1);
        mCallback9 = new org.obvinia.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones start value with only the full-rebind bit 0x20, so the first
        // executeBindings fills every text view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 marks a full rebind, and it is also the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do. The read holds the same lock
            // as the setters and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id leaves the binding untouched and returns false, so a caller that sets
        // variables by id can tell this layout lacks that variable.
        boolean variableSet = true;
        if (BR.removecallback == variableId) {
            setRemovecallback((org.obvinia.ui.RemoveActivityViewStateClickCallback) variable);
        }
        else if (BR.activityViewState == variableId) {
            setActivityViewState((org.obvinia.core.models.ActivityViewState) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((org.obvinia.ui.ActivityViewStateClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRemovecallback(@Nullable org.obvinia.ui.RemoveActivityViewStateClickCallback Removecallback) {
        // Bit 0x2 causes no view update in executeBindings, because the remove callback is read
        // from the field only when the button is clicked.
        this.mRemovecallback = Removecallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.removecallback);
        super.requestRebind();
    }
    @Override
    public void setActivityViewState(@Nullable org.obvinia.core.models.ActivityViewState ActivityViewState) {
        // Moves observation slot 0 to the new state, so only the current state's property changes
        // reach onFieldChange.
        updateRegistration(0, ActivityViewState);
        this.mActivityViewState = ActivityViewState;
        synchronized(this) {
            // Bit 0x1 is part of all three text masks, so a new state refreshes the title, body
            // and root.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activityViewState);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable org.obvinia.ui.ActivityViewStateClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // As with 0x2, bit 0x4 only records the change; the card click reads mCallback when it
            // fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityViewState((org.obvinia.core.models.ActivityViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityViewState(org.obvinia.core.models.ActivityViewState ActivityViewState, int fieldId) {
        switch (fieldId) {
            // A whole-object change marks 0x1, which refreshes all three texts.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A body change marks 0x8, which only the body mask 0x29 contains, so only the second
            // text view is rewritten.
            case BR.body: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // A root change marks 0x10, which only mask 0x31 contains, so only the third text view
            // is rewritten.
            case BR.root: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        // Any other field, Title included, returns false and triggers no rebind. The title
        // therefore refreshes only when the whole object or the state reference changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock, so a setter that runs in the meantime
        // sets fresh bits for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.obvinia.ui.RemoveActivityViewStateClickCallback removecallback = mRemovecallback;
        java.lang.String activityViewStateTitle = null;
        org.obvinia.core.models.ActivityViewState activityViewState = mActivityViewState;
        java.lang.String activityViewStateRoot = null;
        java.lang.String activityViewStateBody = null;
        org.obvinia.ui.ActivityViewStateClickCallback callback = mCallback;

        // 0x39 joins the state bit, both property bits and the full-rebind bit. Example: after a
        // body change the bits are 0x8, and 0x8 & 0x39 is nonzero, but only the 0x29 test passes,
        // so only the body is read.
        if ((dirtyFlags & 0x39L) != 0) {
                // Title has no bit of its own; it is read on a new state or a full rebind. A null
                // state yields null, which clears the text.
                if ((dirtyFlags & 0x21L) != 0) {
                    // read activityViewState.Title
                    activityViewStateTitle = (activityViewState != null) ? activityViewState.Title : null;
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    // read activityViewState.root
                    activityViewStateRoot = (activityViewState != null) ? activityViewState.getRoot() : null;
                }

                if ((dirtyFlags & 0x29L) != 0) {
                    // read activityViewState.body
                    activityViewStateBody = (activityViewState != null) ? activityViewState.getBody() : null;
                }
        }
        // Listeners are attached only on a full rebind. Because they read the callbacks at click
        // time, later callback setters need no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {
            this.imageButton.setOnClickListener(mCallback9);
            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, activityViewStateTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, activityViewStateBody);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, activityViewStateRoot);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        org.obvinia.ui.ActivityViewStateClickCallback callback = mCallback;
        // removecallback != null
        boolean removecallbackJavaLangObjectNull = false;
        // removecallback
        org.obvinia.ui.RemoveActivityViewStateClickCallback removecallback = mRemovecallback;
        // activityViewState
        org.obvinia.core.models.ActivityViewState activityViewState = mActivityViewState;



        // Source id 1 is the card wrapper and 2 is the image button wrapper, as built in the
        // constructor.
        switch(sourceId) {
            case 1: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                // A missing callback makes the click a no-op. The state is passed on as it is,
                // null included.
                if (callbackJavaLangObjectNull) {




                    callback.onClick(activityViewState == null ? null : activityViewState);
                }
                break;
            }
            case 2: {
                // removecallback != null
                removecallbackJavaLangObjectNull = (removecallback) != (null);
                // The button works the same way: the remove callback receives the current state,
                // which may be null.
                if (removecallbackJavaLangObjectNull) {




                    removecallback.onClick(activityViewState == null ? null : activityViewState);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
