/*
 * Base binding type for the search outcome layout. It keeps final references to the layout's
 * views, including a category spinner, and to the bindable search model, SearchOutcomeViewModel
 * and loading flag, and leaves the setters abstract for a subclass. All of the static inflate and
 * bind methods resolve through ViewDataBinding with the fragment_search_outcome layout id, and the
 * getters return whatever the last setter stored.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.obvinia.R;
import org.obvinia.ui.models.SearchModel;
import org.obvinia.viewmodel.SearchOutcomeViewModel;

public abstract class FragmentSearchOutcomeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkedTextViewBodySearchOutcome;

  @NonNull
  public final CheckBox checkedTextViewTitleSearchOutcome;

  @NonNull
  public final AppCompatEditText editTextSearchOutcome;

  @NonNull
  public final LinearLayout editTextSearchOutcomeLayout;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final ImageView searchOutcomeBtn;

  @NonNull
  public final RecyclerView searchOutcomeList;

  @NonNull
  public final AppCompatSpinner selectCategory;

  @NonNull
  public final TextView textViewSearchOutcomeCount;

  /**
   * Uses the same SearchModel type as FragmentSearchBinding, paired with a view model of its own;
   * it stays null until setSearchModel stores a value.
   */
  @Bindable
  protected SearchModel mSearchModel;

  @Bindable
  protected SearchOutcomeViewModel mViewModel;

  /**
   * A primitive, so getIsLoading reads false until setIsLoading is called.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * The views arrive already looked up and are stored as given. _localFieldCount goes straight to
   * ViewDataBinding, which uses it to size its observer slots.
   */
  protected FragmentSearchOutcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkedTextViewBodySearchOutcome, CheckBox checkedTextViewTitleSearchOutcome,
      AppCompatEditText editTextSearchOutcome, LinearLayout editTextSearchOutcomeLayout,
      TextView loadingTv, ImageView searchOutcomeBtn, RecyclerView searchOutcomeList,
      AppCompatSpinner selectCategory, TextView textViewSearchOutcomeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedTextViewBodySearchOutcome = checkedTextViewBodySearchOutcome;
    this.checkedTextViewTitleSearchOutcome = checkedTextViewTitleSearchOutcome;
    this.editTextSearchOutcome = editTextSearchOutcome;
    this.editTextSearchOutcomeLayout = editTextSearchOutcomeLayout;
    this.loadingTv = loadingTv;
    this.searchOutcomeBtn = searchOutcomeBtn;
    this.searchOutcomeList = searchOutcomeList;
    this.selectCategory = selectCategory;
    this.textViewSearchOutcomeCount = textViewSearchOutcomeCount;
  }

  public abstract void setSearchModel(@Nullable SearchModel searchModel);

  @Nullable
  public SearchModel getSearchModel() {
    return mSearchModel;
  }

  public abstract void setViewModel(@Nullable SearchOutcomeViewModel viewModel);

  @Nullable
  public SearchOutcomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentSearchOutcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; otherwise root only supplies layout
    // parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchOutcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchOutcomeBinding>inflateInternal(inflater, R.layout.fragment_search_outcome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchOutcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchOutcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so layout attributes on the root are not applied and the caller must
    // attach the returned view itself.
    return ViewDataBinding.<FragmentSearchOutcomeBinding>inflateInternal(inflater, R.layout.fragment_search_outcome, null, false, component);
  }

  public static FragmentSearchOutcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchOutcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id, so the view must be the root of an inflated
    // fragment_search_outcome layout for the cast to hold.
    return (FragmentSearchOutcomeBinding)bind(component, view, R.layout.fragment_search_outcome);
  }
}
