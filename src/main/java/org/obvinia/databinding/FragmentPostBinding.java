/*
 * Abstract binding for the post screen. It exposes nine views as final fields and keeps the five
 * bindable values in protected fields. The getters read those fields, while the abstract setters
 * are left to a subclass, which writes them. Static inflate and bind methods obtain that subclass
 * through ViewDataBinding and cast the result to this type.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.obvinia.R;
import org.obvinia.core.models.Post;
import org.obvinia.services.models.PostItem;
import org.obvinia.viewmodel.PostViewModel;

/**
 * Holds the views of R.layout.fragment_post and the same five bindable variables as
 * activity_post.
 */
public abstract class FragmentPostBinding extends ViewDataBinding {
  /**
   * Nullable through getBody; it holds no value until setBody runs.
   */
  @Bindable
  protected String mBody;

  /**
   * Primitive, so it reads false until setIsLoading is called.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * The three object variables stay null until their setters run.
   */
  @Nullable
  @Bindable
  protected org.obvinia.viewmodel.PostViewModel mViewModel;

  @Nullable
  @Bindable
  protected org.obvinia.core.models.Post mPost;

  @Nullable
  @Bindable
  protected org.obvinia.services.models.PostItem mPostItem;

  /**
   * View fields are assigned once in the constructor and never change.
   */
  @NonNull
  public final RecyclerView downloadRecycler;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView loadingPostsTv;

  @NonNull
  public final LinearLayout postItemHeader;

  @NonNull
  public final AppCompatEditText postSearchBox;

  @NonNull
  public final ImageButton postSearchBtn;

  @NonNull
  public final LinearLayout postSearchLayer;

  @NonNull
  public final WebView webViewPostBody;

  @NonNull
  public final NestedScrollView webViewScroll;

  /**
   * Views arrive in alphabetical order of their names; swapping two arguments of the same type,
   * such as the two LinearLayouts, would still compile but would store the wrong views.
   */
  protected FragmentPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView downloadRecycler, FloatingActionButton fab, TextView loadingPostsTv,
      LinearLayout postItemHeader, AppCompatEditText postSearchBox, ImageButton postSearchBtn,
      LinearLayout postSearchLayer, WebView webViewPostBody, NestedScrollView webViewScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadRecycler = downloadRecycler;
    this.fab = fab;
    this.loadingPostsTv = loadingPostsTv;
    this.postItemHeader = postItemHeader;
    this.postSearchBox = postSearchBox;
    this.postSearchBtn = postSearchBtn;
    this.postSearchLayer = postSearchLayer;
    this.webViewPostBody = webViewPostBody;
    this.webViewScroll = webViewScroll;
  }

  /**
   * The getters read only the protected fields, so a value shows in them only once the subclass
   * setter stores it.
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
   * viewModel, post and postItem setters all accept null.
   */
  public abstract void setViewModel(@Nullable PostViewModel viewModel);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  public abstract void setPost(@Nullable Post post);

  @Nullable
  public PostItem getPostItem() {
    return mPostItem;
  }

  public abstract void setPostItem(@Nullable PostItem postItem);

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root gives the layout params and, with attachToRoot
    // true, also becomes the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_post, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with R.layout.fragment_post, which returns the
    // binding typed as this class.
    return ViewDataBinding.<FragmentPostBinding>inflateInternal(inflater, R.layout.fragment_post, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent applies the layout params on the layout's root element.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_post, null, false, component)
   */
  @Deprecated
  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPostBinding>inflateInternal(inflater, R.layout.fragment_post, null, false, component);
  }

  public static FragmentPostBinding bind(@NonNull View view) {
    // view must be the root of a fragment_post tree, or the cast in the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPostBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that bind returns for this layout id.
    return (FragmentPostBinding)bind(component, view, R.layout.fragment_post);
  }
}
