/*
 * Defines the tab screen's binding: it exposes a category list, a tab layout, a loading text, the
 * post list and its wrapper, plus two bindable variables, the loading flag and a
 * CategoryViewModel. The setters are abstract so that the subclass can mark its own dirty bits and
 * request a rebind. The getters return the protected fields directly. The static inflate and bind
 * factories resolve the fragment_tab layout, and the overloads without a component pass
 * DataBindingUtil's default component.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.obvinia.R;
import org.obvinia.viewmodel.CategoryViewModel;

public abstract class FragmentTabBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView categoriesListButton;

    @NonNull
    public final TabLayout categoryTabLayout;

    @NonNull
    public final TextView loadingPostsTv;

    @NonNull
    public final RecyclerView postList;

    @NonNull
    public final FrameLayout postsListWrapper;

    /**
     * Written only through the subclass's setIsLoading, which also records the change for the next
     * rebind. Assigning the field directly would skip that step.
     */
    @Bindable
    protected boolean mIsLoading;

    /**
     * May be null. The subclass reads its Category field during rebinding and tolerates a null
     * view model.
     */
    @Bindable
    protected CategoryViewModel mCategoryViewModel;

    /**
     * The five views arrive already located and cast by the subclass, in this order. They are
     * stored once and never replaced.
     */
    protected FragmentTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RecyclerView categoriesListButton, TabLayout categoryTabLayout,
                                 TextView loadingPostsTv, RecyclerView postList,
                                 FrameLayout postsListWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoriesListButton = categoriesListButton;
        this.categoryTabLayout = categoryTabLayout;
        this.loadingPostsTv = loadingPostsTv;
        this.postList = postList;
        this.postsListWrapper = postsListWrapper;
    }

    public abstract void setIsLoading(boolean isLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public abstract void setCategoryViewModel(
            @Nullable CategoryViewModel categoryViewModel);

    @Nullable
    public CategoryViewModel getCategoryViewModel() {
        return mCategoryViewModel;
    }

    @NonNull
    public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root. When it is false, root
        // only supplies layout parameters.
        return ViewDataBinding.<FragmentTabBinding>inflateInternal(inflater, R.layout.fragment_tab, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<FragmentTabBinding>inflateInternal(inflater, R.layout.fragment_tab, null, false, component);
    }

    public static FragmentTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an inflated fragment_tab layout.
        return (FragmentTabBinding)bind(component, view, R.layout.fragment_tab);
    }
}
