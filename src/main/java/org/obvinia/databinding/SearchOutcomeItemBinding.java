/*
 * Exposes a bound view for the search_outcome_item layout carrying a SearchOutcome and a
 * SearchOutcomeClickCallback, plus direct access to the layout's LinearLayout with id
 * linearLayout. Instances come from the inflate or bind factories. Callers then set the two
 * variables, and the subclass turns them into view updates on its next rebind. The getters return
 * the stored fields, not anything read back from the views.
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
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.ui.SearchOutcomeClickCallback;

@SuppressWarnings("unchecked")
public abstract class SearchOutcomeItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @Bindable
  protected SearchOutcome mSearchOutcome;

  @Bindable
  protected SearchOutcomeClickCallback mCallback;

  /**
   * The subclass supplies the LinearLayout already cast from the mapped views.
   */
  protected SearchOutcomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
  }

  /**
   * Implementations accept null, and the three text views then receive null text.
   */
  public abstract void setSearchOutcome(@Nullable SearchOutcome searchOutcome);

  @Nullable
  public SearchOutcome getSearchOutcome() {
    return mSearchOutcome;
  }

  public abstract void setCallback(@Nullable SearchOutcomeClickCallback callback);

  @Nullable
  public SearchOutcomeClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static SearchOutcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchOutcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchOutcomeItemBinding>inflateInternal(inflater, R.layout.search_outcome_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchOutcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchOutcomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<SearchOutcomeItemBinding>inflateInternal(inflater, R.layout.search_outcome_item, null, false, component);
  }

  public static SearchOutcomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchOutcomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding class for the view, and the result is cast to it.
    return (SearchOutcomeItemBinding)bind(component, view, R.layout.search_outcome_item);
  }
}
