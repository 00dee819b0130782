/*
 * Shows search results in a list: a query comes in through the fragment arguments, is merged with
 * the last saved search options, and is run through SearchOutcomeViewModel. The view model's
 * LiveData results are merged into one shared list that backs the adapter. onCreateView builds the
 * binding, the adapter and the empty list. onActivityCreated then reads the query, gets the view
 * model, wires the search button and the category spinner, and starts a search at once if a query
 * was passed. Each new search first detaches this fragment's observers from the results LiveData
 * the view model holds, so results from an earlier search stop arriving. A tapped result opens the
 * post through MainActivity, along with the current query.
 */
package org.obvinia.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.databinding.FragmentSearchOutcomeBinding;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.SearchOutcomeClickCallback;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.adapters.SearchOutcomeAdapter;
import org.obvinia.ui.models.SearchModel;
import org.obvinia.viewmodel.SearchOutcomeViewModel;

public class SearchOutcomeFragment extends Fragment {
    public static final String TAG = "SearchOutcomeFragment";
    private static final String KEY_SEARCH_QUERY = "search_query";

    /**
     * Query read from the arguments under KEY_SEARCH_QUERY; it stays null when no argument was
     * given, and then no search runs automatically.
     */
    private String _query;
    private G appSettings;
    /**
     * The single list given to the adapter in onCreateView; results are appended to it and it is
     * cleared in place, and it is never reassigned afterwards, so the adapter always holds this
     * same instance.
     */
    List<SearchOutcome> searchOutcomes;
    private FragmentSearchOutcomeBinding mBinding;

    private AppExecutors appExecutors;
    @SuppressWarnings("FieldCanBeLocal")
    private SearchOutcomeAdapter mSearchOutcomeAdapter;

    /**
     * Taps are acted on only while the fragment is at least STARTED. The PostItem is built from
     * the result's id, title, edit time and flags, and the bound search model's query is passed as
     * well. Any exception, including a failed cast when the host is not a MainActivity, is only
     * logged.
     */
    private final SearchOutcomeClickCallback mSearchOutcomeClickCallback = new SearchOutcomeClickCallback() {
        @Override
        public void onClick(final SearchOutcome searchOutcome) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                try {
                    ((MainActivity) getActivity()).showActivityPost(
                            new PostItem(
                                    searchOutcome.DataId,
                                    searchOutcome.Title,
                                    searchOutcome.EditedOn,
                                    searchOutcome.Flags),
                            mBinding.getSearchModel().getQuery(), null);

                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_outcome, container,
                false);

        appExecutors = ((Mahdi) Mahdi.getAppContext()).getAppExecutors();
        mSearchOutcomeAdapter = new SearchOutcomeAdapter(mSearchOutcomeClickCallback);
        mBinding.searchOutcomeList.setAdapter(mSearchOutcomeAdapter);

        // Created empty before any search, so the adapter has a non-null list from the start.
        this.searchOutcomes = new ArrayList<>();
        mSearchOutcomeAdapter.setSearchOutcomeList(searchOutcomes);

        appSettings = new G(getContext());

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            if (getArguments() != null) {
                if (getArguments().containsKey(KEY_SEARCH_QUERY)) {
                    _query = getArguments().getString(KEY_SEARCH_QUERY);
                }
            }

            // ViewModelProviders keeps one instance per fragment, so the factory built from the
            // application and the query is used only when no SearchOutcomeViewModel exists yet.
            final SearchOutcomeViewModel viewModel = ViewModelProviders.of(
                    this,
                    new SearchOutcomeViewModel.Factory(
                            getActivity().getApplication(), _query))

                    .get(SearchOutcomeViewModel.class);

            // Options saved from the previous search, such as the category and the title or body
            // flags, are reused, and only the query is replaced by the incoming one. With no saved
            // model, the view model keeps its own search model.
            SearchModel lastSearchModel = appSettings.GetLastSearchModel();
            if (lastSearchModel != null) {
                lastSearchModel.setQuery(_query);
                viewModel.setSearchModel(lastSearchModel);
            }
            // The binding takes whatever model the view model now holds; the spinner listener
            // later writes into it, and the search button reads it back.
            mBinding.setSearchModel(viewModel.getSearchModel());

            mBinding.setViewModel(viewModel);

            mBinding.searchOutcomeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Editable searchTextParm = mBinding.editTextSearchOutcome.getText();
                    // Empty text does nothing: no save, no search and no message.
                    if (searchTextParm != null && !searchTextParm.toString().isEmpty()) {

                        // Options are saved before the check below, so a search that is rejected
                        // for having neither title nor body search on is still stored as the last
                        // search.
                        appSettings.SetLastSearchModel(mBinding.getSearchModel());

                        // At least one of title search or body search must be on. For example,
                        // title only runs the search, while neither shows the validation toast.
                        if (viewModel.getSearchModel().isBodySearch() || viewModel.getSearchModel().isTitleSearch()) {
                            // Old results are cleared and the adapter is told at once, because new
                            // results are only appended after a duplicate check and would
                            // otherwise mix with the previous query's results.
                            searchOutcomes.clear();
                            mSearchOutcomeAdapter.notifyDataSetChanged();
                            subscribeToModel(GetSearchOutcome(mBinding.getSearchModel(), viewModel));

                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.search_validate_filter), Toast.LENGTH_SHORT).show();

                        }

                    }
                }
            });

            // Runs automatically when opened with a non-empty query. Unlike the button path, it
            // skips the title/body check and does not save the search model, and the adapter is
            // refreshed only when results arrive.
            if (_query != null && !_query.isEmpty()) {
                searchOutcomes.clear();
                subscribeToModel(GetSearchOutcome(mBinding.getSearchModel(), viewModel));
            }

            subscribeSpinnerData(viewModel);

            mBinding.selectCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The "all categories" label, which is entry 0, clears the category filter to
                    // null; any other entry stores its displayed text as the category.
                    if (SearchOutcomeFragment.this.mBinding.selectCategory.getSelectedItem() != null) {
                        if (!SearchOutcomeFragment.this.mBinding.selectCategory.getSelectedItem().toString().equals(getResources().getString(R.string.select_all_categories))) {
                            SearchOutcomeFragment.this.mBinding.getSearchModel().setCategory(SearchOutcomeFragment.this.mBinding.selectCategory.getSelectedItem().toString());
                        }else{
                            SearchOutcomeFragment.this.mBinding.getSearchModel().setCategory(null);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
        }

    }

    private void subscribeSpinnerData(final SearchOutcomeViewModel viewModel) {

        LiveData<List<Category>> categoriesObservable = viewModel.GetRootCategories();
        // Observed with the view lifecycle owner, so this observer goes away with the view.
        categoriesObservable.observe( getViewLifecycleOwner(), (List<Category> categories) -> {

            List<String> spinnerCategories = new ArrayList<>();
            // The "all categories" label always goes first, ahead of the root category names; for
            // example, two roots give three entries.
            spinnerCategories.add(getResources().getString(R.string.select_all_categories));
            for (Category category : categories){
                spinnerCategories.add(category.Name);
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, spinnerCategories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mBinding.selectCategory.setAdapter(dataAdapter);

            // Selection is posted so it runs after the spinner has taken the new adapter. It
            // restores the saved category, and the spinner's default first entry stays selected
            // when that value is null or not in the list.
            mBinding.selectCategory.post(()->{
                selectSpinnerItemByValue(mBinding.selectCategory, viewModel.getSearchModel().getCategory());
            });
        });

    }

    /**
     * Scans the entries with equals on their text, selects the first match and returns; nothing
     * changes when no entry matches. The cast assumes an ArrayAdapter of strings, like the one set
     * in subscribeSpinnerData.
     */
    public static void selectSpinnerItemByValue(Spinner spinner, String value){
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if(adapter.getItem(position).equals(value)) {

                spinner.setSelection(position);
                return;
            }
        }
    }

    /**
     * Removes this fragment's observers from the results LiveData the view model currently holds,
     * clears that reference, and then asks for a fresh LiveData for searchModel. It returns null
     * only when viewModel is null, which subscribeToModel treats as nothing to observe.
     */
    public LiveData<List<SearchOutcome>> GetSearchOutcome(SearchModel searchModel, SearchOutcomeViewModel viewModel) {
        if (viewModel != null) {
            if (viewModel.GetObservableSearchOutcomes() != null && viewModel.GetObservableSearchOutcomes().hasObservers()) {
                viewModel.GetObservableSearchOutcomes().removeObservers(this);
            }

            viewModel.SetObservableSearchOutcomes(null);
            return viewModel.GetSearchOutcome(searchModel);
        }
        return null;
    }

    private void subscribeToModel(LiveData<List<SearchOutcome>> searchOutcomes) {
        if(searchOutcomes != null) {
            ObserveSearchResults(searchOutcomes);
        }
    }

    /**
     * Observed with the fragment itself as owner, not the view lifecycle, which is why
     * GetSearchOutcome removes observers for this owner before each new search.
     */
    private void ObserveSearchResults(LiveData<List<SearchOutcome>> searchOutcomes){
        searchOutcomes
                .observe(
                        SearchOutcomeFragment.this,
                        new Observer<List<SearchOutcome>>() {
                            @Override
                            public void onChanged(@Nullable List<SearchOutcome> searchOutcomes) {
                                try {
                                    // A null emission means loading: the count is blanked and the
                                    // loading flag is set.
                                    if (searchOutcomes != null) {
                                        mBinding.setIsLoading(false);
                                        for (SearchOutcome searchOutcome : searchOutcomes) {
                                            // An emission may repeat results that are already
                                            // shown, so each result is added only if
                                            // CommonHelper.ExistsSearchOutcome does not find it in
                                            // the list. The count then reflects the merged list:
                                            // for example, 3 results followed by 5 that include
                                            // those 3 shows 5.
                                            if (!CommonHelper.ExistsSearchOutcome(
                                                    SearchOutcomeFragment.this.searchOutcomes, searchOutcome)) {
                                                SearchOutcomeFragment.this.searchOutcomes.add(searchOutcome);
                                            }
                                        }

                                        mBinding.textViewSearchOutcomeCount.setText(String.format("%d", SearchOutcomeFragment.this.searchOutcomes.size()));

                                        mSearchOutcomeAdapter.notifyDataSetChanged();
                                    } else {
                                        mBinding.textViewSearchOutcomeCount.setText("");
                                        mBinding.setIsLoading(true);
                                    }
                                }catch (Exception ex){
                                    Log.e(TAG, ex.getMessage());
                                }
                            }
                        });
    }

    /**
     * Stores searchText in the arguments, where onActivityCreated reads it; a null or empty text
     * opens the screen without running a search.
     */
    public static SearchOutcomeFragment forSearch(String searchText) {
        SearchOutcomeFragment fragment = new SearchOutcomeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_QUERY, searchText);
        fragment.setArguments(args);
        return fragment;
    }
}
