package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import org.obvinia.BR;
import org.obvinia.R;
import org.obvinia.core.models.Post;
import org.obvinia.ui.BindingAdapters;
import org.obvinia.viewmodel.PostViewModel;

/**
 * Fills the post screen from its variables. Setters store a value, OR a bit into mDirtyFlags under
 * the object lock and request a rebind; executeBindings later takes and clears the flags in one
 * locked step and updates only the views whose masks intersect them. The post drives the header
 * title and the web view tag, the body drives the web view content, and the view model's zoom
 * LiveData drives the zoom text. That LiveData is observed in local slot 0, and the observer sets
 * its own bit when the value changes. Bit 0x40 is in every mask, so invalidateAll refreshes all
 * three groups.
 */
public class ActivityPostBindingImpl extends ActivityPostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 4 to 18. Slots 0 to 3 hold the tagged root, the title TextView, the
        // zoom TextView and the web view, so mapBindings needs 19 slots.
        sViewsWithIds.put(R.id.post_bar, 4);
        sViewsWithIds.put(R.id.activity_post_item_header, 5);
        sViewsWithIds.put(R.id.nested_scroll_view, 6);
        sViewsWithIds.put(R.id.activity_web_view_scroll, 7);
        sViewsWithIds.put(R.id.post_text_zoom_out, 8);
        sViewsWithIds.put(R.id.post_text_zoom_in, 9);
        sViewsWithIds.put(R.id.night_switch, 10);
        sViewsWithIds.put(R.id.activity_post_search_layer, 11);
        sViewsWithIds.put(R.id.activity_post_search_box, 12);
        sViewsWithIds.put(R.id.activity_post_search_btn, 13);
        sViewsWithIds.put(R.id.download_recycler, 14);
        sViewsWithIds.put(R.id.exo_mp3_player_view, 15);
        sViewsWithIds.put(R.id.fab, 16);
        sViewsWithIds.put(R.id.fab_next_post, 17);
        sViewsWithIds.put(R.id.fab_previous_post, 18);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityPostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityPostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by updateLiveDataRegistration for the zoom LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[15]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.Switch) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Binding tags in the layout are cleared after mapBindings has located these views;
        // setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.postTextZoom.setTag(null);
        this.webViewPostBody.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x40 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending bits; they add nothing because
                // 0x40 already selects every group.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidation until the next executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids must match the ones the setters pass to notifyPropertyChanged: BR.body,
        // BR.post, BR.viewModel. A value of the wrong type throws ClassCastException. Null for
        // BR.isLoading throws NullPointerException on unboxing. Unknown ids return false.
        if (BR.body == variableId) {
            setBody((String) variable);
        }
        else if (BR.post == variableId) {
            setPost((org.obvinia.core.models.Post) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((Boolean) variable);
        }
        else if (BR.postItem == variableId) {
            setPostItem((org.obvinia.services.models.PostItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((org.obvinia.viewmodel.PostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

    @Override
    public void setBody(@Nullable String Body) {
        // Example: flags 0 become 0x2, and in executeBindings only mask 0x42 matches, so only the
        // web view content is reloaded.
        this.mBody = Body;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.body);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable org.obvinia.core.models.Post Post) {
        // Bit 0x4 matches mask 0x44 only, refreshing the title text and the web view tag but not
        // the body or the zoom text.
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
    }
    @Override
    public void setPostItem(@Nullable org.obvinia.services.models.PostItem PostItem) {
        this.mPostItem = PostItem;
    }
    @Override
    public void setViewModel(@Nullable org.obvinia.viewmodel.PostViewModel ViewModel) {
        // Bit 0x20 matches mask 0x61, so the zoom LiveData is fetched from the new model and
        // observed in place of the old one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the zoom LiveData registered in executeBindings; it is the only slot, since
        // the local field count is 1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetPostZoomValue((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetPostZoomValue(MutableLiveData<Integer> ViewModelGetPostZoomValue, int fieldId) {
        // Only a whole-object change (BR._all) marks the zoom bit 0x1; returning true tells the
        // base class a rebind is needed.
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
            // Reading and clearing in one locked step means a setter that runs during this pass
            // sets fresh bits and triggers another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        // Local copies keep each value fixed for the rest of this pass.
        java.lang.String body = mBody;
        Post post = mPost;
        PostViewModel viewModel = mViewModel;
        java.lang.String postTitle = null;
        int postFlags = 0;
        java.lang.Object viewModelGetPostZoomValue = null;
        java.lang.String formatPostZoomViewModelPostZoomValue = null;

        // Mask 0x44 covers the post bit and the full-refresh bit. With a null post the title stays
        // null and the flags stay 0, so the text is cleared and the web view is tagged with 0.
        if ((dirtyFlags & 0x44L) != 0) {
                if (post != null) {
                    // read post.Title
                    postTitle = post.Title;
                    // read post.Flags
                    postFlags = post.Flags;
                }
        }

        // Mask 0x61 covers the zoom value, the view model and full refresh.
        if ((dirtyFlags & 0x61L) != 0) {
                MutableLiveData<Integer> viewModelGetPostZoom = null;
                if (viewModel != null) {
                    // read viewModel.getPostZoomValue()
                    viewModelGetPostZoom = viewModel.getPostZoomValue();
                }
                // Re-registers slot 0 on every pass, even with null, so the observer follows the
                // current model's LiveData and stops watching an old one.
                updateLiveDataRegistration(0, viewModelGetPostZoom);

                // With no view model or no LiveData the value stays null and is still passed to
                // String.format.
                if (viewModelGetPostZoom != null) {
                    // read viewModel.getPostZoomValue().getValue()
                    viewModelGetPostZoomValue = viewModelGetPostZoom.getValue();
                }

                // read String.format(postTextZoom.getResources().getString(R.string.post_zoom), viewModel.getPostZoomValue().getValue())
                formatPostZoomViewModelPostZoomValue = java.lang.String.format(this.postTextZoom.getResources().getString(R.string.post_zoom), viewModelGetPostZoomValue);
        }

        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, postTitle);
            // The flags travel as a boxed Integer tag on the web view rather than through a
            // binding adapter.
            this.webViewPostBody.setTag(Integer.valueOf(postFlags));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.postTextZoom, formatPostZoomViewModelPostZoomValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Runs only for 0x2 or 0x40, so a change to the post or the zoom never reloads the
            // body.
            BindingAdapters.loadData(this.webViewPostBody, body);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getPostZoomValue()
        flag 1 (0x2L): body
        flag 2 (0x4L): post
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
