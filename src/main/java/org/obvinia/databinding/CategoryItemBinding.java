/*
 * Declares the abstract binding for the category item layout. It exposes the layout's name text
 * view and two bindable variables, a category and a click callback, whose setters a concrete
 * binding implements. The static inflate and bind methods load the category_item layout, or attach
 * to a view already inflated from it, through the data binding library. They use the default
 * component unless one is given.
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
import org.obvinia.core.models.Category;
import org.obvinia.ui.CategoryClickCallback;

public abstract class CategoryItemBinding extends ViewDataBinding {
  /**
   * Text view the concrete binding fills with the category's name.
   */
  @NonNull
  public final TextView name;

  /**
   * Last category passed to setCategory, returned by getCategory.
   */
  @Bindable
  protected Category mCategory;

  /**
   * Last callback passed to setCallback; the concrete binding reads it when the card is clicked.
   */
  @Bindable
  protected CategoryClickCallback mCallback;

  protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  public abstract void setCallback(@Nullable CategoryClickCallback callback);

  @Nullable
  public CategoryClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and adds it to root when attachToRoot is true.
    return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.category_item, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached anywhere.
    return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.category_item, null, false, component);
  }

  public static CategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from category_item.
    return (CategoryItemBinding)bind(component, view, R.layout.category_item);
  }
}
