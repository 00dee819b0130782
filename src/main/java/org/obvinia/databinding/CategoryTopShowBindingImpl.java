/*
 * Binds a highlighted category card: an image loaded from the view model's URL, the category name,
 * and text visibility that depends on whether that URL is null or empty. Setters store the value,
 * set a bit in mDirtyFlags and request a rebind. executeBindings takes the bits and derives extra
 * bits (0x8 to 0x40) locally. It uses those bits to call isEmpty only on a non-null URL before
 * updating the views. Card clicks go through mCallback30 to _internalCallbackOnClick, which needs
 * both a callback and a model.
 */
package org.obvinia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.obvinia.BR;

public class CategoryTopShowBindingImpl extends CategoryTopShowBinding implements org.obvinia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final android.widget.ImageView imageView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    public CategoryTopShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: index 0 is the card, 1 the text view and 2 the image view, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CategoryTopShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The text view goes to the superclass as its public field. The card and image stay
        // private here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.cilbTextView.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new org.obvinia.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback30 is created, so the first pass attaches a real listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 falls inside the 0x5 mask, so a full invalidate recomputes the URL test,
            // text, visibility and image, and re-attaches the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.categoryModel and BR.callback are accepted. Other ids return false, and a value
        // of the wrong type fails the cast.
        if (BR.categoryModel == variableId) {
            setCategoryModel((org.obvinia.viewmodel.CategoryItemViewModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((org.obvinia.ui.CategoryClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryModel(@Nullable org.obvinia.viewmodel.CategoryItemViewModel CategoryModel) {
        this.mCategoryModel = CategoryModel;
        synchronized(this) {
            // Every view update depends on the model, so this bit drives all of executeBindings
            // except the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryModel);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable org.obvinia.ui.CategoryClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // The callback is read at click time, so 0x2 triggers no view work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // From here on, dirtyFlags is a local copy; bits OR-ed into it below never reach
            // mDirtyFlags.
            mDirtyFlags = 0;
        }
        org.obvinia.viewmodel.CategoryItemViewModel categoryModel = mCategoryModel;
        java.lang.String categoryModelImageUrl = null;
        org.obvinia.ui.CategoryClickCallback callback = mCallback;
        org.obvinia.core.models.Category categoryModelCategory = null;
        // These locals hold the steps of the expression "url null or empty", which decides the
        // text view's visibility.
        boolean categoryModelImageUrlNull = false;
        boolean categoryModelImageUrlIsEmpty = false;
        boolean categoryModelUrlEmpty = false;
        boolean categoryModelUrlEmptyTrueFalse = false;
        java.lang.String categoryModelCategoryName = null;

        // With a null model, the URL and name stay null, so the URL counts as empty below.
        if ((dirtyFlags & 0x5L) != 0) {


                if (categoryModel != null) {
                    // read categoryModel.Category
                    categoryModelCategory = categoryModel.Category;
                    // read categoryModel.imageUrl
                    categoryModelImageUrl = categoryModel.getImageUrl();
                }


                if (categoryModelCategory != null) {
                    // read categoryModel.Category.Name
                    categoryModelCategoryName = categoryModelCategory.Name;
                }


                // read categoryModel.imageUrl == null
                categoryModelImageUrlNull = (categoryModelImageUrl) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                // Bit 0x40 marks a null URL and 0x20 a non-null one. Only 0x20 lets the isEmpty
                // call below run.
                if(categoryModelImageUrlNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // For example, a URL of "" sets 0x20 and isEmpty gives true, while a null URL skips this
        // block and avoids calling a method on null.
        if ((dirtyFlags & 0x20L) != 0) {

                if (categoryModelImageUrl != null) {
                    // read categoryModel.imageUrl.isEmpty()
                    categoryModelImageUrlIsEmpty = categoryModelImageUrl.isEmpty();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // read categoryModel.imageUrl == null ? true : categoryModel.imageUrl.isEmpty()
                categoryModelUrlEmpty = ((categoryModelImageUrlNull) ? (true) : (categoryModelImageUrlIsEmpty));
            // Bit 0x10 marks an empty result and 0x8 a non-empty one. Nothing later in this method
            // tests either bit.
            if((dirtyFlags & 0x5L) != 0) {
                if(categoryModelUrlEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // For example, a null or "" URL gives true here, and "x.png" gives false.
                categoryModelUrlEmptyTrueFalse = ((categoryModelUrlEmpty) ? (true) : (false));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cilbTextView, categoryModelCategoryName);
            // The name is set first, then its visibility follows from the URL test, not from the
            // name.
            org.obvinia.ui.BindingAdapters.showHide(this.cilbTextView, categoryModelUrlEmptyTrueFalse);
            this.imageView.setTag(categoryModelImageUrl);
            // The tag is set to the URL before the load, so it always matches the latest bound
            // URL, including null.
            org.obvinia.ui.BindingAdapters.loadImageTopShow(this.imageView, categoryModelImageUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on a full invalidate, since the listener object itself never changes.
            this.cardView.setOnClickListener(mCallback30);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        org.obvinia.viewmodel.CategoryItemViewModel categoryModel = mCategoryModel;
        org.obvinia.ui.CategoryClickCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback != null && categoryModel != null
        boolean callbackJavaLangObjectNullCategoryModelJavaLangObjectNull = false;
        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        // callback != null && categoryModel != null
        callbackJavaLangObjectNullCategoryModelJavaLangObjectNull = ((callbackJavaLangObjectNull)) && ((categoryModel) != (null));
        // Both the callback and the model must be non-null. A null model.Category is still passed
        // to onClick.
        if (callbackJavaLangObjectNullCategoryModelJavaLangObjectNull) {







            // callback != null
            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {



                callback.onClick(categoryModel.Category);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields are registered, so nothing outside the setters marks this binding
        // dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryModel
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
        flag 3 (0x8L): categoryModel.imageUrl == null ? true : categoryModel.imageUrl.isEmpty() ? true : false
        flag 4 (0x10L): categoryModel.imageUrl == null ? true : categoryModel.imageUrl.isEmpty() ? true : false
        flag 5 (0x20L): categoryModel.imageUrl == null ? true : categoryModel.imageUrl.isEmpty()
        flag 6 (0x40L): categoryModel.imageUrl == null ? true : categoryModel.imageUrl.isEmpty()
    flag mapping end*/
}
