/*
 * Shows category view models as button rows in a RecyclerView. setCategoryList stores the list and
 * redraws every row. Each holder is inflated once with the shared click callback, then given the
 * model for its position on each bind. Until a list is set, the adapter reports zero items.
 */
package org.obvinia.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.obvinia.R;
import org.obvinia.databinding.CategoryItemLikeButtonBinding;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.viewmodel.CategoryItemViewModel;

/**
 * Sub-category buttons (category_item_like_button); a click hands the category to the callback.
 */
public class CategoryButtonAdapter extends RecyclerView.Adapter<CategoryButtonAdapter.CategoryViewHolder> {

    private final CategoryClickCallback mCategoryClickCallback;
    /**
     * Null until setCategoryList is called. getItemCount treats null as empty, so onBindViewHolder
     * is never reached without a list.
     */
    private List<CategoryItemViewModel> mCategoryList;

    public CategoryButtonAdapter(CategoryClickCallback clickCallback) {
        mCategoryClickCallback = clickCallback;
    }

    public void setCategoryList(List<CategoryItemViewModel> categoryList) {
        mCategoryList = categoryList;
        // Rebinds every visible row with no item animations, since the whole list may be replaced
        // at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryItemLikeButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.category_item_like_button, parent, false);
        // The callback is fixed for the adapter's life, so it is set once per holder here rather
        // than on every bind.
        binding.setCallback(mCategoryClickCallback);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.binding.setCategoryModel(mCategoryList.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final CategoryItemLikeButtonBinding binding;

        CategoryViewHolder(CategoryItemLikeButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
