/*
 * Shows search results in a RecyclerView with data binding, in the same pattern as the outcome
 * adapter. setSearchResultList stores the list reference and redraws every row. The result click
 * callback is attached once per inflated holder, and each bind sets one result.
 */
package org.obvinia.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.obvinia.R;
import org.obvinia.databinding.SearchResultItemBinding;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.SearchResultClickCallback;

/**
 * Search result rows (search_result_item). The list given is kept, not copied: the fragment
 * clears and refills it and then notifies.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    private final SearchResultClickCallback mSearchResultClickCallback;
    /**
     * Null means no list has been set and gives zero rows; otherwise the count is the live size of
     * the caller's list.
     */
    private List<SearchResult> mSearchResultList;

    public SearchResultAdapter(SearchResultClickCallback clickCallback) {
        mSearchResultClickCallback = clickCallback;
    }

    public void setSearchResultList(List<SearchResult> searchResultList) {
        mSearchResultList = searchResultList;
        // Needed even when the same list object is passed again after a refill, since the adapter
        // cannot see changes to it by itself.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchResultItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.search_result_item, parent, false);
        binding.setCallback(mSearchResultClickCallback);
        return new SearchResultViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        holder.binding.setSearchResult(mSearchResultList.get(position));
        // Pushes the result into the views now, before the row is laid out.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mSearchResultList == null ? 0 : mSearchResultList.size();
    }

    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        final SearchResultItemBinding binding;

        SearchResultViewHolder(SearchResultItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
