package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.obvinia.R;
import org.obvinia.core.models.ActivityViewState;
import org.obvinia.ui.ActivityViewStateClickCallback;
import org.obvinia.ui.RemoveActivityViewStateClickCallback;

/**
 * Declares the binding for one activity view state row. It holds two views from
 * activity_view_state_item and keeps a state object and two callbacks as bound variables, each
 * with a getter and an abstract setter. Its static inflate and bind entry points delegate to
 * ViewDataBinding for that layout, and the overloads without a component use DataBindingUtil's
 * default component.
 */
public abstract class ActivityViewStateItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Read back through getActivityViewState; the concrete binding's setter decides how a change
   * reaches the views.
   */
  @Nullable
  @Bindable
  protected org.obvinia.core.models.ActivityViewState mActivityViewState;

  /**
   * One of two separate callback variables: this one is typed ActivityViewStateClickCallback and
   * the other RemoveActivityViewStateClickCallback, so each can be set or cleared on its own.
   */
  @Nullable
  @Bindable
  protected org.obvinia.ui.ActivityViewStateClickCallback mCallback;

  @Nullable
  @Bindable
  protected org.obvinia.ui.RemoveActivityViewStateClickCallback mRemovecallback;

  protected ActivityViewStateItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageButton, LinearLayout linearLayout) {
    // _localFieldCount gives the number of observable slots the base class reserves for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton = imageButton;
    this.linearLayout = linearLayout;
  }

  @Nullable
  public ActivityViewState getActivityViewState() {
    return mActivityViewState;
  }

  /**
   * Setters are abstract so the concrete binding decides which dirty bits a change sets and when a
   * rebind is requested.
   */
  public abstract void setActivityViewState(@Nullable ActivityViewState activityViewState);

  @Nullable
  public ActivityViewStateClickCallback getCallback() {
    return mCallback;
  }

  public abstract void setCallback(@Nullable ActivityViewStateClickCallback callback);

  @Nullable
  public RemoveActivityViewStateClickCallback getRemovecallback() {
    return mRemovecallback;
  }

  public abstract void setRemovecallback(@Nullable RemoveActivityViewStateClickCallback removecallback);

  @NonNull
  public static ActivityViewStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_view_state_item, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static ActivityViewStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_view_state_item under root; attachToRoot decides whether the new view is
    // added to root.
    return ViewDataBinding.<ActivityViewStateItemBinding>inflateInternal(inflater, R.layout.activity_view_state_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created detached and the caller must add it to a list or
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_view_state_item, null, false, component)
   */
  @Deprecated
  @NonNull
  public static ActivityViewStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityViewStateItemBinding>inflateInternal(inflater, R.layout.activity_view_state_item, null, false, component);
  }

  public static ActivityViewStateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityViewStateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_view_state_item, since bind
    // resolves the binding by that layout id.
    return (ActivityViewStateItemBinding)bind(component, view, R.layout.activity_view_state_item);
  }
}
