/*
 * Declares the category-screen binding: final references to three RecyclerViews and four @Bindable
 * variables, namely a loading flag, a click callback, a CategoryItemViewModel and a
 * CategoryViewModel. Getters read the protected fields directly, while the setters are abstract,
 * so a subclass decides how a new value is stored and applied. Static inflate and bind methods
 * create or attach the binding for R.layout.fragment_category, filling in DataBindingUtil's
 * default component where none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import org.obvinia.R;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.viewmodel.CategoryItemViewModel;
import org.obvinia.viewmodel.CategoryViewModel;

public abstract class FragmentCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoriesListButton;

  @NonNull
  public final RecyclerView categoriesNavigationItem;

  @NonNull
  public final RecyclerView postList;

  /**
   * Defaults to false until setIsLoading is called.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * These protected fields are written by the subclass's setters; the getters below only read
   * them.
   */
  @Bindable
  protected CategoryClickCallback mCallback;

  @Bindable
  protected CategoryItemViewModel mCategoryItemViewModel;

  @Bindable
  protected CategoryViewModel mCategoryViewModel;

  protected FragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoriesListButton, RecyclerView categoriesNavigationItem,
      RecyclerView postList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesListButton = categoriesListButton;
    this.categoriesNavigationItem = categoriesNavigationItem;
    this.postList = postList;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setCallback(@Nullable CategoryClickCallback callback);

  @Nullable
  public CategoryClickCallback getCallback() {
    return mCallback;
  }

  public abstract void setCategoryItemViewModel(
      @Nullable CategoryItemViewModel CategoryItemViewModel);

  @Nullable
  public CategoryItemViewModel getCategoryItemViewModel() {
    return mCategoryItemViewModel;
  }

  public abstract void setCategoryViewModel(@Nullable CategoryViewModel categoryViewModel);

  @Nullable
  public CategoryViewModel getCategoryViewModel() {
    return mCategoryViewModel;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates fragment_category; with attachToRoot false, a non-null root only supplies layout
    // params.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the root view is returned unattached.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, null, false, bindingComponent);
  }

  public static FragmentCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be the root of a fragment_category layout for this cast to hold.
    return (FragmentCategoryBinding)bind(bindingComponent, view, R.layout.fragment_category);
  }
}
