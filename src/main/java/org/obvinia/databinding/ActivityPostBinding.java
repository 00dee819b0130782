package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.obvinia.R;
import org.obvinia.core.models.Post;
import org.obvinia.services.models.PostItem;
import org.obvinia.viewmodel.PostViewModel;

/**
 * Declares the post screen binding. It holds the seventeen views of the activity_post layout as
 * final fields and keeps the bound variables in protected fields read by plain getters. Each
 * setter is left abstract, so the concrete class decides which changes mark the binding dirty. The
 * static inflate and bind methods funnel into ViewDataBinding, either inflating activity_post or
 * attaching to a view already built from it; the overloads without a component use
 * DataBindingUtil's default component.
 */
public abstract class ActivityPostBinding extends ViewDataBinding {
  /**
   * Content for the web view; the concrete binding hands it to BindingAdapters.loadData on the
   * rebind that follows setBody.
   */
  @Bindable
  protected String mBody;

  @Bindable
  protected boolean mIsLoading;

  /**
   * Source of the zoom LiveData whose value fills postTextZoom; setting a new model makes the next
   * pass read and observe that model's LiveData.
   */
  @Nullable
  @Bindable
  protected org.obvinia.viewmodel.PostViewModel mViewModel;

  /**
   * Supplies Title for the header text and Flags, which end up as the tag of webViewPostBody; a
   * null post binds a null title and flags 0.
   */
  @Nullable
  @Bindable
  protected org.obvinia.core.models.Post mPost;

  @Nullable
  @Bindable
  protected org.obvinia.services.models.PostItem mPostItem;

  @NonNull
  public final AppBarLayout activityPostItemHeader;

  @NonNull
  public final AppCompatEditText activityPostSearchBox;

  @NonNull
  public final ImageButton activityPostSearchBtn;

  @NonNull
  public final LinearLayout activityPostSearchLayer;

  @NonNull
  public final LinearLayout activityWebViewScroll;

  @NonNull
  public final RecyclerView downloadRecycler;

  @NonNull
  public final com.google.android.exoplayer2.ui.PlayerControlView exoMp3PlayerView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabNextPost;

  @NonNull
  public final FloatingActionButton fabPreviousPost;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Switch nightSwitch;

  @NonNull
  public final AppBarLayout postBar;

  /**
   * Shows the zoom value formatted through the post_zoom string resource.
   */
  @NonNull
  public final TextView postTextZoom;

  @NonNull
  public final ImageView postTextZoomIn;

  @NonNull
  public final ImageView postTextZoomOut;

  /**
   * Shows the post body and carries the post's Flags as an Integer tag.
   */
  @NonNull
  public final WebView webViewPostBody;

  protected ActivityPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout activityPostItemHeader, AppCompatEditText activityPostSearchBox,
      ImageButton activityPostSearchBtn, LinearLayout activityPostSearchLayer,
      LinearLayout activityWebViewScroll, RecyclerView downloadRecycler,
      com.google.android.exoplayer2.ui.PlayerControlView exoMp3PlayerView, FloatingActionButton fab,
      FloatingActionButton fabNextPost, FloatingActionButton fabPreviousPost,
      NestedScrollView nestedScrollView, Switch nightSwitch, AppBarLayout postBar,
      TextView postTextZoom, ImageView postTextZoomIn, ImageView postTextZoomOut,
      WebView webViewPostBody) {
    // _localFieldCount is the number of observable slots the base class reserves; the concrete
    // binding passes 1, for the zoom LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPostItemHeader = activityPostItemHeader;
    this.activityPostSearchBox = activityPostSearchBox;
    this.activityPostSearchBtn = activityPostSearchBtn;
    this.activityPostSearchLayer = activityPostSearchLayer;
    this.activityWebViewScroll = activityWebViewScroll;
    this.downloadRecycler = downloadRecycler;
    this.exoMp3PlayerView = exoMp3PlayerView;
    this.fab = fab;
    this.fabNextPost = fabNextPost;
    this.fabPreviousPost = fabPreviousPost;
    this.nestedScrollView = nestedScrollView;
    this.nightSwitch = nightSwitch;
    this.postBar = postBar;
    this.postTextZoom = postTextZoom;
    this.postTextZoomIn = postTextZoomIn;
    this.postTextZoomOut = postTextZoomOut;
    this.webViewPostBody = webViewPostBody;
  }

  /**
   * The concrete binding stores the value, sets the body dirty bit and requests a rebind, which
   * reloads the web view.
   */
  public abstract void setBody(@Nullable String body);

  @Nullable
  public String getBody() {
    return mBody;
  }

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsLoading(boolean isLoading);

  @Nullable
  public PostViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Changing the view model also changes which zoom LiveData is observed once the bindings run.
   */
  public abstract void setViewModel(@Nullable PostViewModel viewModel);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  /**
   * Setting a post marks the title and flags for rebinding and leaves the zoom text and body
   * alone.
   */
  public abstract void setPost(@Nullable Post post);

  @Nullable
  public PostItem getPostItem() {
    return mPostItem;
  }

  public abstract void setPostItem(@Nullable PostItem postItem);

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_post, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_post under root and returns the binding built for that
    // layout.
    return ViewDataBinding.<ActivityPostBinding>inflateInternal(inflater, R.layout.activity_post, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_post, null, false, component)
   */
  @Deprecated
  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPostBinding>inflateInternal(inflater, R.layout.activity_post, null, false, component);
  }

  public static ActivityPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPostBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_post, since bind looks the
    // binding up by that layout id.
    return (ActivityPostBinding)bind(component, view, R.layout.activity_post);
  }
}
