/*
 * Backs a RecyclerView with its own list of ActivityViewState. setActivityViewStateList replaces
 * the contents and refreshes every row, and onCreateViewHolder inflates a row binding and hands it
 * the two callbacks. onBindViewHolder gives each row its object and binds it at once.
 */
package org.obvinia.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.obvinia.R;
import org.obvinia.core.models.ActivityViewState;
import org.obvinia.databinding.ActivityViewStateItemBinding;
import org.obvinia.ui.ActivityViewStateClickCallback;
import org.obvinia.ui.RemoveActivityViewStateClickCallback;

/**
 * Recent views or bookmarks (activity_view_state_item). The rows bind the given objects
 * themselves, so later setRoot/setBody calls on them show up; the caller's list is copied, so
 * remove leaves it alone.
 */
public class ActivityViewStateAdapter extends RecyclerView.Adapter<ActivityViewStateAdapter.ActivityViewStateViewHolder> {

    private final ActivityViewStateClickCallback mClickCallback;
    private final RemoveActivityViewStateClickCallback mRemoveClickCallback;
    private final List<ActivityViewState> mActivityViewStateList = new ArrayList<>();

    public ActivityViewStateAdapter(ActivityViewStateClickCallback clickCallback,
                                    RemoveActivityViewStateClickCallback removeClickCallback) {
        mClickCallback = clickCallback;
        mRemoveClickCallback = removeClickCallback;
    }

    public void setActivityViewStateList(List<? extends ActivityViewState> activityViewStateList) {
        // Clear, then addAll: an empty list leaves no rows, and a null list throws from addAll
        // after the old rows have already been cleared.
        mActivityViewStateList.clear();
        mActivityViewStateList.addAll(activityViewStateList);
        notifyDataSetChanged();
    }

    /**
     * Removes the row of this very object; the caller notifies.
     */
    public void remove(ActivityViewState activityViewState) {
        Iterator<ActivityViewState> iterator = mActivityViewStateList.iterator();
        while (iterator.hasNext()) {
            // Compared by identity, so an equal but separate object is not removed; only the first
            // match goes, and no match leaves the list unchanged.
            if (iterator.next() == activityViewState) {
                iterator.remove();
                return;
            }
        }
    }

    @NonNull
    @Override
    public ActivityViewStateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent supplies the layout params; attachToRoot is false because RecyclerView adds the
        // row itself.
        ActivityViewStateItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.activity_view_state_item, parent, false);
        // Every row shares the same callbacks, so they are set once per holder rather than on each
        // bind.
        binding.setCallback(mClickCallback);
        binding.setRemovecallback(mRemoveClickCallback);
        return new ActivityViewStateViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewStateViewHolder holder, int position) {
        holder.binding.setActivityViewState(mActivityViewStateList.get(position));
        // Binds now rather than on the next frame, so a recycled row never shows the previous
        // object's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // Size of the adapter's own copy, which remove shrinks without notifying.
        return mActivityViewStateList.size();
    }

    static class ActivityViewStateViewHolder extends RecyclerView.ViewHolder {
        final ActivityViewStateItemBinding binding;

        ActivityViewStateViewHolder(ActivityViewStateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
