/*
 * Declares the binding surface for the content_post layout: a bindable PostViewModel and content
 * body string, plus public references to a WebView, a scroll view and the search box, button and
 * layer. No implementation class is shown, so the setters stay abstract here. The static inflate
 * and bind overloads without a component pass DataBindingUtil's default component to their
 * siblings. Those siblings cast the ViewDataBinding result to this type.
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

import org.obvinia.viewmodel.PostViewModel;

/**
 * Subclasses supply the views through the constructor and decide how the two variables reach them.
 */
public abstract class ContentPostBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected PostViewModel mContentViewModel;
    /**
     * A plain String, not an observable type, so a new body reaches the views only through
     * setContentBody.
     */
    @Bindable
    protected String mContentBody;

    // views
    @NonNull
    public final android.webkit.WebView contentPostWebview;
    /**
     * These final fields are set once in the constructor and let callers reach the views without
     * findViewById.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollPostView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText postSearchBox;
    @NonNull
    public final android.widget.ImageButton postSearchBtn;
    @NonNull
    public final android.widget.LinearLayout postSearchLayer;

    // constructor
    protected ContentPostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView contentPostWebview
        , androidx.core.widget.NestedScrollView nestedScrollPostView
        , androidx.appcompat.widget.AppCompatEditText postSearchBox
        , android.widget.ImageButton postSearchBtn
        , android.widget.LinearLayout postSearchLayer) {
        // The superclass receives only the component, root and field count; the views are kept in
        // this class's fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field keeps the constructor argument as given, with no cast or check here.
        this.contentPostWebview = contentPostWebview;
        this.nestedScrollPostView = nestedScrollPostView;
        this.postSearchBox = postSearchBox;
        this.postSearchBtn = postSearchBtn;
        this.postSearchLayer = postSearchLayer;
    }
    // getters
    @Nullable
    public PostViewModel getContentViewModel() {
        // Returns whatever the subclass setter last stored, even before a rebind has run.
        return mContentViewModel;
    }
    @Nullable
    public String getContentBody() {
        // May be null until setContentBody is called.
        return mContentBody;
    }
    // variable bind
    public abstract void setContentViewModel(@Nullable PostViewModel ContentViewModel);
    public abstract void setContentBody(@Nullable String ContentBody);
    // Inflate
    @NonNull
    public static ContentPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContentPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false returns a detached tree, leaving it to the caller to
        // add it.
        return ((ContentPostBinding)ViewDataBinding.inflateInternal(inflater, org.obvinia.R.layout.content_post, null, false, bindingComponent));
    }
    @NonNull
    public static ContentPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContentPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails if content_post maps to a different binding type.
        return ((ContentPostBinding)ViewDataBinding.inflateInternal(inflater, org.obvinia.R.layout.content_post, root, attachToRoot, bindingComponent));
    }
    // Bind
    public static ContentPostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContentPostBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a content_post layout for the cast to succeed.
        return (ContentPostBinding)bind(bindingComponent, view, org.obvinia.R.layout.content_post);
    }

}
