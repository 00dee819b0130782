/*
 * Base binding type for the search layout. It holds final references to the layout's views and the
 * bindable search model, view model and loading flag, and leaves the setters abstract for a
 * subclass. All of the static inflate and bind methods go through ViewDataBinding with the
 * fragment_search layout id, and the getters return whatever the last setter stored.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.obvinia.R;
import org.obvinia.ui.models.SearchModel;
import org.obvinia.viewmodel.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkedTextViewBody;

  @NonNull
  public final CheckBox checkedTextViewTitle;

  @NonNull
  public final AppCompatEditText editTextSearch;

  @NonNull
  public final LinearLayout editTextSearchLayout;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final TextView textViewSearchResultCount;

  /**
   * Null until setSearchModel stores a value; the getter does not create one.
   */
  @Bindable
  protected SearchModel mSearchModel;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * A primitive, so getIsLoading reads false until setIsLoading is called.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will use. The
   * views arrive already looked up and are stored as given, without checks.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkedTextViewBody, CheckBox checkedTextViewTitle, AppCompatEditText editTextSearch,
      LinearLayout editTextSearchLayout, TextView loadingTv, ImageView searchBtn,
      RecyclerView searchResultList, TextView textViewSearchResultCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedTextViewBody = checkedTextViewBody;
    this.checkedTextViewTitle = checkedTextViewTitle;
    this.editTextSearch = editTextSearch;
    this.editTextSearchLayout = editTextSearchLayout;
    this.loadingTv = loadingTv;
    this.searchBtn = searchBtn;
    this.searchResultList = searchResultList;
    this.textViewSearchResultCount = textViewSearchResultCount;
  }

  public abstract void setSearchModel(@Nullable SearchModel searchModel);

  @Nullable
  public SearchModel getSearchModel() {
    return mSearchModel;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
    // parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id, so the view must be the root of an inflated
    // fragment_search layout for the cast to hold.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
