/*
 * Abstract binding for the view_category layout. It holds final references to an image view and a
 * title text view, plus a bindable category item model; a subclass decides how setting the model
 * updates the views. Callers get an instance from the static inflate methods, which inflate the
 * layout, or from bind, which wraps a view that is already inflated. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.obvinia.R;
import org.obvinia.viewmodel.CategoryItemViewModel;

public abstract class ViewCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView catviewImageView;
    @NonNull
    public final TextView catviewTextViewTitle;
    /**
     * getCategoryModel reads this field back. In this document only
     * ViewCategoryBindingImpl.setCategoryModel writes it, so it stays null until that setter is
     * called.
     */
    @Bindable
    protected CategoryItemViewModel mCategoryModel;

    /**
     * _localFieldCount is handed on to ViewDataBinding. The two view references are stored as
     * given and cannot be reassigned, because both fields are final.
     */
    protected ViewCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView catviewImageView, TextView catviewTextViewTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catviewImageView = catviewImageView;
        this.catviewTextViewTitle = catviewTextViewTitle;
    }

    public abstract void setCategoryModel(@Nullable CategoryItemViewModel categoryModel);

    @Nullable
    public CategoryItemViewModel getCategoryModel() {
        return mCategoryModel;
    }

    @NonNull
    public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so this path also
        // ends in inflateInternal with R.layout.view_category.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewCategoryBinding>inflateInternal(inflater, R.layout.view_category, root, attachToRoot, component);
    }

    @NonNull
    public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false mean the returned root view is not attached to any
        // ViewGroup, and the caller must add it.
        return ViewDataBinding.<ViewCategoryBinding>inflateInternal(inflater, R.layout.view_category, null, false, component);
    }

    public static ViewCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for the view_category layout id, and the
        // result is cast to this type.
        return (ViewCategoryBinding)bind(component, view, R.layout.view_category);
    }
}
