/*
 * Declares the binding surface for the category_top_show layout: a bindable CategoryItemViewModel
 * and CategoryClickCallback, the public cilbTextView and static factories. Overloads without a
 * component fall through to ones that use DataBindingUtil's default component. Those cast the
 * ViewDataBinding result to this type. Setters are abstract and left to the subclass.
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

import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.viewmodel.CategoryItemViewModel;

public abstract class CategoryTopShowBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected CategoryItemViewModel mCategoryModel;
    /**
     * The subclass's click handler reads this field when a click arrives, not at bind time.
     */
    @Bindable
    protected CategoryClickCallback mCallback;

    // views
    @NonNull
    public final android.widget.TextView cilbTextView;

    // constructor
    protected CategoryTopShowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cilbTextView) {
        // The local field count is passed straight up; the subclass uses 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Only the text view is public; the card and image view stay private in the subclass.
        this.cilbTextView = cilbTextView;
    }
    // getters
    @Nullable
    public CategoryItemViewModel getCategoryModel() {
        // Returns the last value given to setCategoryModel, even if executeBindings has not yet
        // run.
        return mCategoryModel;
    }
    @Nullable
    public CategoryClickCallback getCallback() {
        return mCallback;
    }
    // variable bind
    public abstract void setCategoryModel(@Nullable CategoryItemViewModel CategoryModel);
    public abstract void setCallback(@Nullable CategoryClickCallback Callback);
    // Inflate
    @NonNull
    public static CategoryTopShowBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view tree; the caller is responsible for adding it to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CategoryTopShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false means no parent layout params are applied.
        return ((CategoryTopShowBinding)ViewDataBinding.inflateInternal(inflater, org.obvinia.R.layout.category_top_show, null, false, bindingComponent));
    }
    @NonNull
    public static CategoryTopShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CategoryTopShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails if the layout maps to a different binding class.
        return ((CategoryTopShowBinding)ViewDataBinding.inflateInternal(inflater, org.obvinia.R.layout.category_top_show, root, attachToRoot, bindingComponent));
    }
    // Bind
    public static CategoryTopShowBinding bind(@NonNull View view) {
        // The view passed in must be the root of a category_top_show layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CategoryTopShowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The ViewDataBinding static bind takes the component first, then the view and layout id.
        return (CategoryTopShowBinding)bind(bindingComponent, view, org.obvinia.R.layout.category_top_show);
    }

}
