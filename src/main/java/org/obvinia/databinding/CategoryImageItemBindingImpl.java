/*
 * Concrete binding for the category image item. It shows the model's category name in the text
 * view, passes the model's image URL to the image view, and turns card clicks into a callback
 * carrying the model's category. Setting the model or the callback records a dirty bit and
 * requests a rebind, and executeBindings applies the changed values on the next pass. Nothing
 * inside the model is observed, so the views update only when a new model is set or the whole
 * binding is invalidated.
 */
package org.obvinia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import org.obvinia.ui.BindingAdapters;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.viewmodel.CategoryItemViewModel;

public class CategoryImageItemBindingImpl extends CategoryImageItemBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No included layouts and no id-only views, so every slot of the three-view array is a bound
    // view.
    sViewsWithIds = null;
  }

  // views

  @NonNull
  private final MaterialCardView mboundView0;

  @NonNull
  private final ImageView mboundView2;

  /**
   * Click wrapper with source id 1, attached to the card.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  // dirty flag
  private long mDirtyFlags = -1;

  public CategoryImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps the tree into three slots: 0 is the card, 1 the text view and 2 the image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CategoryImageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable is registered, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
    , (TextView) bindings[1]
    );
    this.cilbTextView.setTag(null);
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new OnClickListener(this, 1);
    // Replaces the initial -1 with the full-rebind bit 0x4, so the first pass sets the text, the
    // image and the listener.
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
    // Returns false for ids this layout does not declare, leaving the binding unchanged.
    boolean variableSet = true;
    if (BR.categoryModel == variableId) {
      setCategoryModel((CategoryItemViewModel) variable);
    } else if (BR.callback == variableId) {
      setCallback((CategoryClickCallback) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategoryModel(@Nullable CategoryItemViewModel categoryModel) {
    this.mCategoryModel = categoryModel;
    synchronized (this) {
      // Bit 0x1 is part of mask 0x5, so a new model rewrites both the text and the image.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.categoryModel);
    super.requestRebind();
  }

  @Override
  public void setCallback(@Nullable CategoryClickCallback callback) {
    this.mCallback = callback;
    synchronized (this) {
      // Bit 0x2 is part of no mask: the callback is read at click time, so no view needs updating.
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
    // Takes and resets the bits under the lock, so setters that run concurrently mark bits for the
    // next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CategoryItemViewModel categoryModel = mCategoryModel;
    CategoryClickCallback callback = mCallback;
    java.lang.String categoryModelCategoryName = null;
    Category categoryModelCategory = null;
    java.lang.String categoryModelImageUrl = null;

    // Mask 0x5 covers a new model (0x1) or a full rebind (0x4). Example: after only
    // setCategoryModel the bits are 0x1, and 0x1 & 0x5 is nonzero, so the text and image are
    // rewritten. The 0x4 test fails, so the listener stays as it was.
    if ((dirtyFlags & 0x5L) != 0) {

      // With a null model, the category and the URL stay null, so the text is cleared and null is
      // passed for the image.
      if (categoryModel != null) {
        // read categoryModel.Category
        categoryModelCategory = categoryModel.Category;
        // read categoryModel.imageUrl
        categoryModelImageUrl = categoryModel.getImageUrl();
      }

      // read categoryModel.Category.Name
      categoryModelCategoryName =
          (categoryModelCategory != null) ? categoryModelCategory.Name : null;
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.cilbTextView, categoryModelCategoryName);
      // The URL is stored as the image view's tag and is also handed to BindingAdapters.loadImage.
      this.mboundView2.setTag(categoryModelImageUrl);
      BindingAdapters.loadImage(this.mboundView2, categoryModelImageUrl);
    }
    // Only a full rebind attaches the click listener.
    if ((dirtyFlags & 0x4L) != 0) {

      this.mboundView0.setOnClickListener(mCallback6);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // categoryModel
    CategoryItemViewModel categoryModel = mCategoryModel;
    // callback
    CategoryClickCallback callback = mCallback;
    // callback != null
    boolean callbackJavaLangObjectNull = false;
    // categoryModel != null
    boolean categoryModelJavaLangObjectNull = false;
    // callback != null
    callbackJavaLangObjectNull = (callback) != (null);
    // A click does nothing unless both the callback and the model are set. The callback then
    // receives the model's Category field, which may itself be null.
    if (callbackJavaLangObjectNull) {
      // categoryModel != null
      categoryModelJavaLangObjectNull = (categoryModel) != (null);

      if (categoryModelJavaLangObjectNull) {

        callback.onClick(categoryModel == null ? null
            : categoryModel.Category
        );
      }
    }
  }
}
