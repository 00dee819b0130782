package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.obvinia.R;

/**
 * Holds the tile grid of R.layout.fragment_home_metro. isLoading is its only bindable variable.
 */
public abstract class FragmentHomeMetroBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout metroGridLayout;

  @Bindable
  protected boolean mIsLoading;

  protected FragmentHomeMetroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout metroGridLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.metroGridLayout = metroGridLayout;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentHomeMetroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home_metro, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static FragmentHomeMetroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeMetroBinding>inflateInternal(inflater, R.layout.fragment_home_metro, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeMetroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home_metro, null, false, component)
   */
  @Deprecated
  @NonNull
  public static FragmentHomeMetroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeMetroBinding>inflateInternal(inflater, R.layout.fragment_home_metro, null, false, component);
  }

  public static FragmentHomeMetroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentHomeMetroBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeMetroBinding)bind(component, view, R.layout.fragment_home_metro);
  }
}
