/*
 * Lists posts in a RecyclerView through data binding. SetPostList swaps in a new list and redraws
 * all rows, each holder gets the click callback once when inflated, and each bind sets the post
 * for its position.
 */
package org.obvinia.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.obvinia.R;
import org.obvinia.databinding.PostItemBinding;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.PostClickCallback;

/**
 * Post rows (post_item); a click hands the bound post to the callback.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    private final PostClickCallback mPostClickCallback;
    /**
     * Null before SetPostList; getItemCount then reports zero, so no row is bound.
     */
    private List<PostItem> mPostList;

    public PostAdapter(PostClickCallback clickCallback) {
        mPostClickCallback = clickCallback;
    }

    public void SetPostList(List<PostItem> postList) {
        mPostList = postList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PostItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.post_item, parent, false);
        // Set once per holder since the same callback serves every row; only the post changes on
        // rebinding.
        binding.setCallback(mPostClickCallback);
        return new PostViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        holder.binding.setPost(mPostList.get(position));
        // Forces the binding to apply now, so a recycled row does not show its old post for a
        // frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mPostList == null ? 0 : mPostList.size();
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        final PostItemBinding binding;

        PostViewHolder(PostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
