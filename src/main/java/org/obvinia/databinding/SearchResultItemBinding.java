/*
 * Exposes a bound view for the search_result_item layout with a SearchResult and a
 * SearchResultClickCallback as variables and the LinearLayout with id linearLayout as a public
 * field. The static inflate and bind methods produce instances. Setting the variables lets the
 * subclass refresh the views, and the subclass also observes the SearchResult for property
 * changes. The getters hand back the last stored values.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.obvinia.R;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.SearchResultClickCallback;

@SuppressWarnings("unchecked")
public abstract class SearchResultItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @Bindable
  protected SearchResult mSearchResult;

  @Bindable
  protected SearchResultClickCallback mCallback;

  /**
   * The subclass passes 1 for _localFieldCount, the one slot it uses to watch the SearchResult.
   */
  protected SearchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
  }

  /**
   * Implementations register for change events from the new value, dropping the old registration.
   */
  public abstract void setSearchResult(@Nullable SearchResult searchResult);

  @Nullable
  public SearchResult getSearchResult() {
    return mSearchResult;
  }

  public abstract void setCallback(@Nullable SearchResultClickCallback callback);

  @Nullable
  public SearchResultClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchResultItemBinding>inflateInternal(inflater, R.layout.search_result_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller adds the root view to a container
    // later.
    return ViewDataBinding.<SearchResultItemBinding>inflateInternal(inflater, R.layout.search_result_item, null, false, component);
  }

  public static SearchResultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses this binding class for the view, and the result is cast.
    return (SearchResultItemBinding)bind(component, view, R.layout.search_result_item);
  }
}
