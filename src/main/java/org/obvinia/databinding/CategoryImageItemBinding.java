/*
 * Declares the abstract binding for the category image item layout. It holds the one text view the
 * layout exposes and two bindable variables, a category item view model and a click callback,
 * whose setters a concrete binding supplies. The static inflate and bind methods resolve the
 * layout resource and return the binding that the data binding library creates or finds for it.
 * They use the default binding component unless one is passed.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.obvinia.R;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.viewmodel.CategoryItemViewModel;

public abstract class CategoryImageItemBinding extends ViewDataBinding {
  /**
   * Text view the concrete binding fills with the category name.
   */
  @NonNull
  public final TextView cilbTextView;

  /**
   * Holds the last model passed to the setter, so the getter reads it back; the setter also marks
   * the binding dirty.
   */
  @Bindable
  protected CategoryItemViewModel mCategoryModel;

  /**
   * Holds the last callback passed to setCallback; the concrete binding reads it when the card is
   * clicked.
   */
  @Bindable
  protected CategoryClickCallback mCallback;

  protected CategoryImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cilbTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cilbTextView = cilbTextView;
  }

  public abstract void setCategoryModel(@Nullable CategoryItemViewModel categoryModel);

  @Nullable
  public CategoryItemViewModel getCategoryModel() {
    return mCategoryModel;
  }

  public abstract void setCallback(@Nullable CategoryClickCallback callback);

  @Nullable
  public CategoryClickCallback getCallback() {
    return mCallback;
  }

  /**
   * Uses the default component; when attachToRoot is true the new view is added to root.
   */
  @NonNull
  public static CategoryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, passing the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoryImageItemBinding>inflateInternal(inflater, R.layout.category_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the view is returned on its own.
    return ViewDataBinding.<CategoryImageItemBinding>inflateInternal(inflater, R.layout.category_image_item, null, false, component);
  }

  public static CategoryImageItemBinding bind(@NonNull View view) {
    // Looks up or creates the binding for an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from category_image_item.
    return (CategoryImageItemBinding)bind(component, view, R.layout.category_image_item);
  }
}
