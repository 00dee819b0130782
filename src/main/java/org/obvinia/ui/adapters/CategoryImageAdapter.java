/*
 * Shows category view models as image cards in a RecyclerView, with the same flow as the button
 * adapter. setCategoryList swaps in the whole list, holders are inflated with the click callback
 * attached, and each bind only sets the model for its position.
 */
package org.obvinia.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.obvinia.R;
import org.obvinia.databinding.CategoryImageItemBinding;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.viewmodel.CategoryItemViewModel;

/**
 * Image cards of categories (category_image_item); a click hands the category to the callback.
 */
public class CategoryImageAdapter extends RecyclerView.Adapter<CategoryImageAdapter.CategoryViewHolder> {

    private final CategoryClickCallback mCategoryClickCallback;
    /**
     * Stays null until a list is given, which getItemCount reports as zero rows.
     */
    private List<CategoryItemViewModel> mCategoryList;

    public CategoryImageAdapter(CategoryClickCallback clickCallback) {
        mCategoryClickCallback = clickCallback;
    }

    public void setCategoryList(List<CategoryItemViewModel> categoryList) {
        mCategoryList = categoryList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryImageItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.category_image_item, parent, false);
        binding.setCallback(mCategoryClickCallback);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.binding.setCategoryModel(mCategoryList.get(position));
        // Applies the new model at once, so a recycled card does not show the previous category
        // for a frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final CategoryImageItemBinding binding;

        CategoryViewHolder(CategoryImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
