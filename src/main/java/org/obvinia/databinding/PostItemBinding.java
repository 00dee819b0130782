/*
 * Exposes a bound view for the post_item layout with two bindable variables, a PostItem and a
 * PostClickCallback, which the implementing subclass pushes into the views. Callers get an
 * instance from the inflate or bind factories, then call setPost and setCallback. The getters
 * return the stored fields directly, so they show the last set value even before any rebind has
 * run.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.obvinia.R;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.PostClickCallback;

@SuppressWarnings("unchecked")
public abstract class PostItemBinding extends ViewDataBinding {
  @Bindable
  protected PostItem mPost;

  @Bindable
  protected PostClickCallback mCallback;

  protected PostItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind rather than updating
   * views at once; null is accepted.
   */
  public abstract void setPost(@Nullable PostItem post);

  @Nullable
  public PostItem getPost() {
    return mPost;
  }

  public abstract void setCallback(@Nullable PostClickCallback callback);

  @Nullable
  public PostClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PostItemBinding>inflateInternal(inflater, R.layout.post_item, root, attachToRoot, component);
  }

  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attaching, the root view comes back unattached and the caller adds
    // it to a container itself.
    return ViewDataBinding.<PostItemBinding>inflateInternal(inflater, R.layout.post_item, null, false, component);
  }

  public static PostItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses which binding class is built for the view, and the result is cast to
    // this type.
    return (PostItemBinding)bind(component, view, R.layout.post_item);
  }
}
