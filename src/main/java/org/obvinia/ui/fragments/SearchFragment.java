/*
 * Searches posts and categories and lists the merged results. onCreateView builds the adapter over
 * the searchResults list; onActivityCreated builds the SearchViewModel with the argument query,
 * restores the last search settings from G, wires the search button and starts a search at once
 * when the query is non-empty. Every search's LiveData goes through subscribeToModel, which
 * detaches the previous search's observer before ObserveSearchResults attaches a new one that
 * appends results and fills in each one's root and snippet on the disk executor. A click on a
 * result opens a post or a category through MainActivity.
 */
package org.obvinia.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Category;
import org.obvinia.databinding.FragmentSearchBinding;
import org.obvinia.services.models.PostItem;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.SearchResultClickCallback;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.adapters.SearchResultAdapter;
import org.obvinia.ui.models.SearchModel;
import org.obvinia.viewmodel.SearchViewModel;

public class SearchFragment extends Fragment {

    public static final String TAG = "SearchFragment";
    private static final String KEY_SEARCH_QUERY = "search_query";
    private FragmentSearchBinding mBinding;
    private SearchResultAdapter mSearchResultAdapter;
    private AppExecutors appExecutors;
    private G g;
    /**
     * Handed to the adapter in onCreateView and afterwards only cleared or appended to, never
     * replaced.
     */
    List<SearchResult> searchResults;
    /**
     * Query from the arguments; null when the arguments lack it.
     */
    private String _query;
    /**
     * The results of the latest search; only they feed the list.
     */
    private LiveData<List<SearchResult>> mSearchResultList;

    public SearchFragment() {
    }

    private final SearchResultClickCallback mSearchResultClickCallback = new SearchResultClickCallback() {
        @Override
        public void onClick(SearchResult searchResult) {

            // Only title and body hits open a post and category hits a category; any other flag
            // does nothing.
            switch (searchResult.SFlags)
            {
                case TitlePost:
                case BodyPost:
                    // Navigation happens only while the fragment is at least started, so a click
                    // on a stopped fragment is dropped.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        ((MainActivity) getActivity()).showActivityPost(new PostItem(searchResult.Id, searchResult.Title, null, (int) searchResult.Flags), mBinding.getSearchModel().getQuery(), searchResult.getRootId());
                    }
                    break;
                case Category:
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        // Only the id and name are filled in, taken from the result's Id and
                        // Title.
                        Category category = new Category();
                        category.Id = searchResult.Id;
                        category.Name = searchResult.Title;
                        ((MainActivity) getActivity()).showCategory(category);
                    }
                    break;
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
        // Executors come from the Application object, cast to Mahdi.
        appExecutors = ((Mahdi) Mahdi.getAppContext()).getAppExecutors();
        mSearchResultAdapter = new SearchResultAdapter(mSearchResultClickCallback);
        mBinding.searchResultList.setAdapter(mSearchResultAdapter);
        searchResults = new ArrayList<>();
        mSearchResultAdapter.setSearchResultList(searchResults);
        g = new G(getContext());
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getArguments() != null && this.getArguments().containsKey(KEY_SEARCH_QUERY))
        {
            _query = getArguments().getString(KEY_SEARCH_QUERY);
        }
        final SearchViewModel viewModel = ViewModelProviders.of(this, new SearchViewModel.Factory(getActivity().getApplication(), _query)).get(SearchViewModel.class);
        // Cached last search
        SearchModel lastSearch = g.GetLastSearchModel();
        if(lastSearch != null)
        {
            // The saved model keeps its filters but takes the argument query, which may be null.
            lastSearch.setQuery(_query);
            viewModel.setSearchModel(lastSearch);
        }

        mBinding.setSearchModel(viewModel.getSearchModel());
        mBinding.setViewModel(viewModel);

        mBinding.searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable question = mBinding.editTextSearch.getText();
                // Empty input returns before anything is saved or searched.
                if(question == null || question.toString().isEmpty())
                    return;
                // Saved before the filter check, so settings with no filter chosen are still
                // stored when the search is refused.
                g.SetLastSearchModel(mBinding.getSearchModel());
                // At least one of body or title search must be on.
                if(!viewModel.getSearchModel().isBodySearch() && !viewModel.getSearchModel().isTitleSearch())
                {
                    Toast.makeText(getContext(), getResources().getString(R.string.search_validate_filter ), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Old results are cleared and the list redrawn before the new search starts.
                searchResults.clear();
                mSearchResultAdapter.notifyDataSetChanged();
                subscribeToModel(viewModel.SearchAll(mBinding.getSearchModel()));
            }
        });

        // Opening with a non-empty query searches at once with the model now bound.
        if(_query != null && !_query.isEmpty())
        {
            searchResults.clear();
            subscribeToModel(viewModel.SearchAll(mBinding.getSearchModel()));
        }
    }

    private void subscribeToModel(LiveData<List<SearchResult>> searchResultList) {
        // Removes every observer the view owner has on the previous search, so only the latest
        // search feeds the list.
        if (mSearchResultList != null)
            mSearchResultList.removeObservers(getViewLifecycleOwner());
        mSearchResultList = searchResultList;
        ObserveSearchResults(searchResultList);
    }

    /**
     * Each call adds an observer for the view's lifetime; subscribeToModel first drops the one of
     * the previous search. Every emission merges into the shared list, and ExistsSearchResult
     * skips results already present.
     */
    private void ObserveSearchResults(LiveData<List<SearchResult>> searchResultList) {
        searchResultList.observe(getViewLifecycleOwner(), new Observer<List<SearchResult>>() {
            @Override
            public void onChanged(@Nullable List<SearchResult> results) {
                try {
                    if (results != null) {
                        mBinding.setIsLoading(false);
                        for (SearchResult searchResult : results) {
                            // Duplicates are skipped in the list, but the background work below
                            // still runs for every result.
                            if (!CommonHelper.ExistsSearchResult(searchResults, searchResult))
                                searchResults.add(searchResult);
                            // Resolve root and body snippet off the main thread
                            appExecutors.diskIO().execute(() -> {
                                try {
                                    // Root and snippet are written into the result object itself,
                                    // from the disk executor thread.
                                    searchResult.setRoot(mBinding.getViewModel().GetRootOfResult(searchResult));
                                    // A snippet is built only when the result has no body, and a
                                    // null or empty snippet leaves it unset.
                                    if (searchResult.getBody() == null) {
                                        String subOfBody = CommonHelper.truncateBody(mBinding.getViewModel().GetSearchSubStringOfResult(searchResult, mBinding.getSearchModel()));
                                        if (subOfBody != null && !subOfBody.isEmpty())
                                            searchResult.setBody(subOfBody);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Root or snippet of a result failed", e);
                                }

                            });
                        }

                        // Shows the size of the whole merged list: emissions of 3 and then 2 new
                        // results show 3, then 5.
                        mBinding.textViewSearchResultCount.setText(String.format("%d", searchResults.size()));
                        mSearchResultAdapter.notifyDataSetChanged();
                    } else {
                        // A null emission clears the count and shows the loading state.
                        mBinding.textViewSearchResultCount.setText("");
                        mBinding.setIsLoading(true);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Showing search results failed", e);
                }

            }
        });
    }

    // Static Functions
    public static SearchFragment forSearch(String query) {
        // The query is stored even when null; onActivityCreated then finds the key but reads null.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }
}
