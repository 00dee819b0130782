/*
 * Declares the binding for the activity-state layout: it holds final references to a TabLayout and
 * a RecyclerView and offers static inflate and bind entry points for
 * R.layout.fragment_activity_state. The overloads without a component fill in DataBindingUtil's
 * default component and forward to the deprecated ones. Those hand the work to
 * ViewDataBinding.inflateInternal or bind. A subclass passes the two views through the protected
 * constructor.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.obvinia.R;

public abstract class FragmentActivityStateBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout activityTabLayout;

  @NonNull
  public final RecyclerView activityViewStateList;

  protected FragmentActivityStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout activityTabLayout, RecyclerView activityViewStateList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTabLayout = activityTabLayout;
    this.activityViewStateList = activityViewStateList;
  }

  @NonNull
  public static FragmentActivityStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivityStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, a non-null root only
    // supplies layout params.
    return ViewDataBinding.<FragmentActivityStateBinding>inflateInternal(inflater, R.layout.fragment_activity_state, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentActivityStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivityStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the root view comes back unattached and the caller must add it
    // itself.
    return ViewDataBinding.<FragmentActivityStateBinding>inflateInternal(inflater, R.layout.fragment_activity_state, null, false, bindingComponent);
  }

  public static FragmentActivityStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivityStateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be the root of an inflated fragment_activity_state layout for this cast to
    // hold.
    return (FragmentActivityStateBinding)bind(bindingComponent, view, R.layout.fragment_activity_state);
  }
}
