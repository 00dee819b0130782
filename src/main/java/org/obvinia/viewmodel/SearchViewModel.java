/*
 * Builds observable search results for categories, post titles and post bodies in the app's
 * current language, using the repository that the Application exposes. Each Search* method asks
 * the repository for one kind of match and relays its LiveData through a MediatorLiveData. It maps
 * every emitted list so that each result carries a SearchFlags value naming its kind. SearchAll
 * wires those streams into a fresh mObservableSearchResults, which GetObservableSearchResults
 * hands out, and the flags then steer GetSearchSubStringOfResult and GetRootOfResult to post or
 * category lookups. The nested Factory passes the Application and the starting query to the
 * constructor.
 */
package org.obvinia.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.Language;
import org.obvinia.services.DataRepository;
import org.obvinia.services.models.SearchFlags;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.models.SearchModel;

public class SearchViewModel extends AndroidViewModel {

    private final String TAG = SearchViewModel.class.getSimpleName();

    private final DataRepository mRepository;

    /**
     * Length limit handed to the repository with every snippet request in
     * GetSearchSubStringOfResult.
     */
    private final int searchResultBodyLength = Mahdi.MaxSearchResultLength;

    /**
     * Replaced on every SearchAll call, so anyone still observing an earlier
     * GetObservableSearchResults value keeps the old stream.
     */
    private MediatorLiveData<List<SearchResult>> mObservableSearchResults;

    /**
     * Starts from the constructor query with title search on and body search off, in the current
     * language; SearchAll and GetSearchSubStringOfResult take their own SearchModel argument
     * instead of reading this field.
     */
    private SearchModel searchModel;

    private final Language language;

    public SearchViewModel(@androidx.annotation.NonNull Application application, String query) {
        super(application);

        // Read once per instance: its UniqueSeoCode picks the fa/ar branch in each search, and its
        // Id is the language passed by SearchAll.
        language = new G(application).GetCurrentLanguage();

        searchModel = new SearchModel(query, true, false, null, language.Id);

        mObservableSearchResults = new MediatorLiveData<>();
        // Explicit null, so observers first receive null before any search has run.
        mObservableSearchResults.setValue(null);

        // The cast requires the Application to be a Mahdi, otherwise construction throws
        // ClassCastException.
        mRepository = ((Mahdi)application).getRepository();
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    /**
     * For an fa or ar language the query is converted to Persian and Arabic codes and both forms
     * are searched; every source writes through setValue, so the mediator holds whichever list
     * arrived last, not a union of the two.
     */
    public LiveData<List<SearchResult>> SearchCategories(String searchQuery, int languageId) {
        MediatorLiveData<List<SearchResult>> observableResult;

        if ("fa".equals(language.UniqueSeoCode) || "ar".equals(language.UniqueSeoCode)) {
            String persian = CommonHelper.ToPersianCode(searchQuery);
            String arabic = CommonHelper.ToArabicCode(searchQuery);

            // When both conversions return the same string object a single search suffices, and
            // observableResult is set to null to fall through to the plain path.
            if (persian != arabic) {
                observableResult = new MediatorLiveData<>();

                LiveData<List<SearchResult>> result_fa = mRepository.SearchCategories(persian, languageId);
                observableResult.addSource(result_fa, observableResult::setValue);

                LiveData<List<SearchResult>> result_ar = mRepository.SearchCategories(arabic, languageId);
                observableResult.addSource(result_ar, observableResult::setValue);
            }
            else
                observableResult = null;
        }
        else
            observableResult = null;

        // Reached for other languages, or when the fa/ar branch chose a single search; the
        // unconverted query is searched once.
        if (observableResult == null) {
            observableResult = new MediatorLiveData<>();

            LiveData<List<SearchResult>> result = mRepository.SearchCategories(searchQuery, languageId);
            observableResult.addSource(result, observableResult::setValue);
        }

        // The mapping mutates the repository's SearchResult objects in place, tagging each as
        // Category so GetSearchSubStringOfResult and GetRootOfResult pick the category lookups;
        // null or empty lists pass through untouched.
        return Transformations.map(observableResult, input -> {
            if (input != null && input.size() > 0)
                for (SearchResult mahdiSearchResults: input)
                    mahdiSearchResults.SFlags = SearchFlags.Category;

            return input;
        });
    }

    /**
     * Same flow as SearchCategories against post titles, tagging results TitlePost.
     */
    public LiveData<List<SearchResult>> SearchTitlePosts(String searchQuery, int languageId) {
        MediatorLiveData<List<SearchResult>> observableResult;

        if ("fa".equals(language.UniqueSeoCode) || "ar".equals(language.UniqueSeoCode)) {
            String persian = CommonHelper.ToPersianCode(searchQuery);
            String arabic = CommonHelper.ToArabicCode(searchQuery);

            if (persian != arabic) {
                observableResult = new MediatorLiveData<>();

                LiveData<List<SearchResult>> result_fa = mRepository.SearchTitlePosts(persian, languageId);
                observableResult.addSource(result_fa, observableResult::setValue);

                LiveData<List<SearchResult>> result_ar = mRepository.SearchTitlePosts(arabic, languageId);
                observableResult.addSource(result_ar, observableResult::setValue);
            }
            else
                observableResult = null;
        }
        else
            observableResult = null;

        if (observableResult == null) {
            observableResult = new MediatorLiveData<>();

            LiveData<List<SearchResult>> result = mRepository.SearchTitlePosts(searchQuery, languageId);
            observableResult.addSource(result, observableResult::setValue);
        }

        return Transformations.map(observableResult, input -> {
            if (input != null && input.size() > 0)
                for (SearchResult mahdiSearchResults: input)
                    mahdiSearchResults.SFlags = SearchFlags.TitlePost;

            return input;
        });
    }

    /**
     * Same flow against post bodies, tagging results BodyPost; later lookups treat BodyPost and
     * TitlePost alike.
     */
    public LiveData<List<SearchResult>> SearchBodyPosts(String searchQuery, int languageId) {
        MediatorLiveData<List<SearchResult>> observableResult;

        if ("fa".equals(language.UniqueSeoCode) || "ar".equals(language.UniqueSeoCode)) {
            String persian = CommonHelper.ToPersianCode(searchQuery);
            String arabic = CommonHelper.ToArabicCode(searchQuery);

            if (persian != arabic) {
                observableResult = new MediatorLiveData<>();

                LiveData<List<SearchResult>> result_fa = mRepository.SearchBodyPosts(persian, languageId);
                observableResult.addSource(result_fa, observableResult::setValue);

                LiveData<List<SearchResult>> result_ar = mRepository.SearchBodyPosts(arabic, languageId);
                observableResult.addSource(result_ar, observableResult::setValue);
            }
            else
                observableResult = null;
        }
        else
            observableResult = null;

        if (observableResult == null) {
            observableResult = new MediatorLiveData<>();

            LiveData<List<SearchResult>> result =  mRepository.SearchBodyPosts(searchQuery, languageId);
            observableResult.addSource(result, observableResult::setValue);
        }

        return Transformations.map(observableResult, input -> {
            if (input != null && input.size() > 0)
                for (SearchResult mahdiSearchResults: input)
                    mahdiSearchResults.SFlags = SearchFlags.BodyPost;

            return input;
        });
    }

    /**
     * The repository fills the supplied mediator for this category id; the caller observes the
     * returned object.
     */
    public MediatorLiveData<Category> GetCategoryHierarchy(int categoryId) {
        MediatorLiveData<Category> category = new MediatorLiveData<>();
        mRepository.GetHierarchyCategory(categoryId, category);
        return category;
    }

    /**
     * The query is wrapped in % on both sides, e.g. abc becomes %abc%. Title search attaches
     * categories and title posts, body search attaches body posts, and all attached sources share
     * one mediator, so it shows only the most recently emitted list. With neither flag set the
     * mediator stays null-valued; any exception returns null.
     */
    public LiveData<List<SearchResult>> SearchAll(SearchModel searchModel) {
        try {
            mObservableSearchResults = new MediatorLiveData<>();
            mObservableSearchResults.setValue(null);

            if (searchModel.isTitleSearch()) {
                mObservableSearchResults.addSource(SearchCategories("%" + searchModel.getQuery() + "%", language.Id), mObservableSearchResults::setValue);
                mObservableSearchResults.addSource(SearchTitlePosts("%" + searchModel.getQuery() + "%", language.Id), mObservableSearchResults::setValue);
            }
            if (searchModel.isBodySearch())
                mObservableSearchResults.addSource(SearchBodyPosts("%" + searchModel.getQuery() + "%", language.Id), mObservableSearchResults::setValue);

            return mObservableSearchResults;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Posts, whether matched by title or body, use GetPostBodySubString, and categories use
     * GetCategoryDescriptionSubString, each given the result Id, the model's query and
     * searchResultBodyLength. Any other flag leaves html null, and exceptions such as a null
     * SFlags are logged and return null.
     */
    public String GetSearchSubStringOfResult(SearchResult searchResults, SearchModel searchModel) {
        try {
            String html = null;

            switch (searchResults.SFlags) {
                case BodyPost:
                case TitlePost:
                    html = mRepository.GetPostBodySubString(searchResults.Id, searchModel.getQuery(), searchResultBodyLength);
                    break;

                case Category:
                    html = mRepository.GetCategoryDescriptionSubString(searchResults.Id, searchModel.getQuery(), searchResultBodyLength);
            }

            return html;
        }
        catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        }
    }

    /**
     * Posts use the Path field of GetPostPath and categories use GetCategoryPath, both with "/" as
     * separator. Any other flag yields an empty string, and exceptions such as a null SFlags or a
     * null path object return null.
     */
    public String GetRootOfResult(SearchResult searchResults) {
        try {
            StringBuilder Root = new StringBuilder();

            switch (searchResults.SFlags) {
                case BodyPost:
                case TitlePost:
                    Root.append(mRepository.GetPostPath(searchResults.Id, "/").Path);
                    break;

                case Category:
                    Root.append(mRepository.GetCategoryPath(searchResults.Id, "/"));
            }

            return Root.toString();
        }
        catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        }
    }

    /**
     * Returns the mediator from the latest SearchAll, or the null-valued one made in the
     * constructor if no search has run.
     */
    public LiveData<List<SearchResult>> GetObservableSearchResults() {
        return  mObservableSearchResults;
    }

    /**
     * Creates {@link ViewModelProvider.Factory} that can create {@link SearchViewModel}s
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @androidx.annotation.NonNull
        private final Application mApplication;

        private final String mQuery;

        /**
         * Stores the query so each created SearchViewModel starts its SearchModel with it.
         */
        public Factory(@androidx.annotation.NonNull Application application, String query) {
            mApplication = application;
            mQuery =query;
        }

        /**
         * modelClass is not inspected; every call builds a new SearchViewModel from the stored
         * application and query.
         */
        @androidx.annotation.NonNull
        @Override
        public <T extends ViewModel> T create(@androidx.annotation.NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SearchViewModel(mApplication, mQuery);
        }
    }
}
