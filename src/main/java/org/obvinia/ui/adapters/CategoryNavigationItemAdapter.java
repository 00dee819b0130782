package org.obvinia.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.obvinia.R;
import org.obvinia.core.models.Category;
import org.obvinia.databinding.CategoryNavigationItemBinding;
import org.obvinia.ui.CategoryClickCallback;

/**
 * Breadcrumb of the categories above the shown one (category_navigation_item), topmost first and
 * the shown category last. A click hands the category to the callback.
 */
public class CategoryNavigationItemAdapter extends RecyclerView.Adapter<CategoryNavigationItemAdapter.CategoryViewHolder> {

    private final CategoryClickCallback mCategoryClickCallback;
    private final List<Category> mCategoryList = new ArrayList<>();

    public CategoryNavigationItemAdapter(CategoryClickCallback clickCallback) {
        mCategoryClickCallback = clickCallback;
    }

    /**
     * The list comes from an IN query in no set order; it is put in hierarchy order by walking
     * ParentId up from the one category that is no other's parent.
     */
    public void setCategoryList(List<Category> categoryList) {
        Map<Integer, Category> byId = new HashMap<>();
        Set<Integer> parentIds = new HashSet<>();
        for (Category category : categoryList) {
            byId.put(category.Id, category);
            if (category.ParentId != null)
                parentIds.add(category.ParentId);
        }
        mCategoryList.clear();
        for (Category category : categoryList) {
            if (!parentIds.contains(category.Id)) {
                for (Category c = category; c != null; c = c.ParentId == null ? null : byId.get(c.ParentId))
                    mCategoryList.add(0, c);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mCategoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * The level above the shown (last) category, or null when there is none (0 or 1 item), so
     * Back stops walking up.
     */
    @Nullable
    public Category getPreviousCategory() {
        if (mCategoryList.size() < 2)
            return null;
        return mCategoryList.get(mCategoryList.size() - 2);
    }

    public Category getCategory(int position) {
        return mCategoryList.get(position);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryNavigationItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.category_navigation_item, parent, false);
        binding.setCallback(mCategoryClickCallback);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.binding.setCategory(mCategoryList.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final CategoryNavigationItemBinding binding;

        CategoryViewHolder(CategoryNavigationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
