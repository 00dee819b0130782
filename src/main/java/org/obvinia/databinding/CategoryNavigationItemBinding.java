/*
 * Declares the binding surface for the category_navigation_item layout: two bindable values, a
 * Category and a CategoryClickCallback, plus their getters, abstract setters and static factories.
 * Each inflate and bind overload without a component argument passes DataBindingUtil's default
 * component on to its sibling overload. The sibling then casts the ViewDataBinding result to this
 * type.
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

import org.obvinia.core.models.Category;
import org.obvinia.ui.CategoryClickCallback;

public abstract class CategoryNavigationItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Category mCategory;
    /**
     * Subclasses set this field and then read it again inside their click handler.
     */
    @Bindable
    protected CategoryClickCallback mCallback;

    // constructor
    protected CategoryNavigationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // No views are exposed as public fields here, so the subclass keeps every view privately.
        super(_bindingComponent, _root, _localFieldCount);
    }
    // getters
    @Nullable
    public Category getCategory() {
        return mCategory;
    }
    @Nullable
    public CategoryClickCallback getCallback() {
        return mCallback;
    }
    // variable bind
    public abstract void setCategory(@Nullable Category Category);
    public abstract void setCallback(@Nullable CategoryClickCallback Callback);
    // Inflate
    @NonNull
    public static CategoryNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params come from the layout alone.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CategoryNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false returns a detached view tree that the caller must
        // add somewhere.
        return ((CategoryNavigationItemBinding)ViewDataBinding.inflateInternal(inflater, org.obvinia.R.layout.category_navigation_item, null, false, bindingComponent));
    }
    @NonNull
    public static CategoryNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root supplies layout params only and the caller adds the
        // view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CategoryNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails if the inflated layout belongs to a different binding type.
        return ((CategoryNavigationItemBinding)ViewDataBinding.inflateInternal(inflater, org.obvinia.R.layout.category_navigation_item, root, attachToRoot, bindingComponent));
    }
    // Bind
    public static CategoryNavigationItemBinding bind(@NonNull View view) {
        // The view must be the root of a category_navigation_item layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CategoryNavigationItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The two-argument bind call is ViewDataBinding's static overload, which takes the
        // component first.
        return (CategoryNavigationItemBinding)bind(bindingComponent, view, org.obvinia.R.layout.category_navigation_item);
    }

}
