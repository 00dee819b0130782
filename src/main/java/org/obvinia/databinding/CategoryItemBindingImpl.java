/*
 * Concrete binding for the category item. It writes the category's name into the name view and
 * forwards card clicks to the callback together with the current category. The setters store the
 * value, set a dirty bit and request a rebind; executeBindings then reads the bits and updates
 * only what changed. The category itself is not observed, so a change to its name shows only after
 * a new category is set or the binding is invalidated.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import org.obvinia.BR;
import org.obvinia.core.models.Category;
import org.obvinia.generated.callback.OnClickListener;
import org.obvinia.ui.CategoryClickCallback;

public class CategoryItemBindingImpl extends CategoryItemBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No included layouts and no id-only views; the two slots hold the card and the name view.
    sViewsWithIds = null;
  }

  // views

  @NonNull
  private final MaterialCardView mboundView0;

  /**
   * Click wrapper with source id 1, attached to the card on a full rebind.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback11;

  // dirty flag
  private long mDirtyFlags = -1;

  public CategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot 0 is the card and slot 1 is the name text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // With no observed fields, onFieldChange always reports no change.
    super(bindingComponent, root, 0
    , (TextView) bindings[1]
    );
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    // listeners
    mCallback11 = new OnClickListener(this, 1);
    // Sets the full-rebind bit 0x4 in place of -1, so the first pass sets the name and the
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // An unknown id returns false and changes nothing.
    boolean variableSet = true;
    if (BR.category == variableId) {
      setCategory((Category) variable);
    } else if (BR.callback == variableId) {
      setCallback((CategoryClickCallback) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategory(@Nullable Category category) {
    this.mCategory = category;
    synchronized (this) {
      // Bit 0x1 is part of mask 0x5, so the name is rewritten on the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.category);
    super.requestRebind();
  }

  @Override
  public void setCallback(@Nullable CategoryClickCallback callback) {
    this.mCallback = callback;
    synchronized (this) {
      // Bit 0x2 matches no mask; the callback is read only when a click happens.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.callback);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Takes and clears the pending bits under the lock, so a change made during the pass sets
      // bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Category category = mCategory;
    CategoryClickCallback callback = mCallback;

    java.lang.String categoryName = null;
    // read category.Name
    if ((dirtyFlags & 0x5L) != 0 && category != null) {
      categoryName = category.Name;
    }

    // The listener is attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {

      this.mboundView0.setOnClickListener(mCallback11);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.name, categoryName);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // category
    Category category = mCategory;
    // callback != null
    boolean callbackJavaLangObjectNull = false;
    // callback
    CategoryClickCallback callback = mCallback;

    callbackJavaLangObjectNull = (callback) != (null);
    // Only the callback is checked here, so a null category is still passed on to it.
    if (callbackJavaLangObjectNull) {

      callback.onClick(category);
    }
  }
}
