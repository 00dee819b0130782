/*
 * Shows saved search outcomes in a RecyclerView with data binding. setSearchOutcomeList stores the
 * list reference and redraws all rows. Holders get the click callback once at inflation and the
 * outcome for their position on each bind. The row count is read from the list each time, so
 * refills show after a notify.
 */
package org.obvinia.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.obvinia.R;
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.databinding.SearchOutcomeItemBinding;
import org.obvinia.ui.SearchOutcomeClickCallback;

/**
 * Saved search rows (search_outcome_item). The list given is kept, not copied: the fragment
 * clears and refills it and then notifies.
 */
public class SearchOutcomeAdapter extends RecyclerView.Adapter<SearchOutcomeAdapter.SearchOutcomeViewHolder> {

    private final SearchOutcomeClickCallback mSearchOutcomeClickCallback;
    /**
     * May be null before the first set, which counts as zero rows. Because this is the caller's
     * list, changing it without a notify call leaves RecyclerView out of step with the count it
     * last saw.
     */
    private List<SearchOutcome> mSearchOutcomeList;

    public SearchOutcomeAdapter(SearchOutcomeClickCallback clickCallback) {
        mSearchOutcomeClickCallback = clickCallback;
    }

    public void setSearchOutcomeList(List<SearchOutcome> searchOutcomeList) {
        mSearchOutcomeList = searchOutcomeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchOutcomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchOutcomeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.search_outcome_item, parent, false);
        binding.setCallback(mSearchOutcomeClickCallback);
        return new SearchOutcomeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchOutcomeViewHolder holder, int position) {
        holder.binding.setSearchOutcome(mSearchOutcomeList.get(position));
        // Applies the outcome now rather than at the next frame, so recycled rows do not flash old
        // data.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mSearchOutcomeList == null ? 0 : mSearchOutcomeList.size();
    }

    static class SearchOutcomeViewHolder extends RecyclerView.ViewHolder {
        final SearchOutcomeItemBinding binding;

        SearchOutcomeViewHolder(SearchOutcomeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
