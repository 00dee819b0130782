/*
 * ViewModel for search results. It builds a SearchModel from the query, with title search on, body
 * search off, no category and the current language id, and runs searches through the application's
 * WorkService. GetSearchOutcome takes the outcome LiveData before starting
 * FindAllQueryAndSaveAllResult. Any exception is logged and null is returned.
 */
package org.obvinia.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.Language;
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.services.DataRepository;
import org.obvinia.services.WorkService;
import org.obvinia.ui.models.SearchModel;

public class SearchOutcomeViewModel extends AndroidViewModel {
    private final String TAG = "SearchOutcomeViewModel";
    private final DataRepository mRepository;

    /**
     * Read once at construction. GetSearchOutcome passes this id to WorkService alongside the
     * SearchModel, whatever that model's own languageId holds.
     */
    private final Language language;

    private LiveData<List<SearchOutcome>> mObservableSearchOutcomes;

    private SearchModel searchModel;

    private final WorkService workService;

    public SearchOutcomeViewModel(Application application, String query) {
        super(application);

        Mahdi app = (Mahdi)application;
        mRepository = app.getRepository();
        language = new G(application).GetCurrentLanguage();
        searchModel = new SearchModel(query, true, false, null, language.Id);

        workService = app.getWorkService();
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public LiveData<List<Category>> GetRootCategories() {
        return mRepository.GetRootCategories();
    }

    /**
     * Searches the SearchModel passed in, not the stored searchModel, and replaces
     * mObservableSearchOutcomes on each call.
     */
    public LiveData<List<SearchOutcome>> GetSearchOutcome(SearchModel searchModel) {
        try {
            mObservableSearchOutcomes = workService.GetSearchOutcomes(searchModel, language.Id);
            workService.FindAllQueryAndSaveAllResult(searchModel);
            return mObservableSearchOutcomes;
        }
        catch (Exception ex) {
            // If the second call throws, the field already holds the new LiveData even though null
            // is returned.
            Log.e(TAG, ex.getMessage(), ex);
        }

        return null;
    }

    public LiveData<List<SearchOutcome>> GetObservableSearchOutcomes() { return mObservableSearchOutcomes; }

    public void SetObservableSearchOutcomes(LiveData<List<SearchOutcome>> searchOutcomes) { this.mObservableSearchOutcomes = searchOutcomes; }

    /**
     * Carries the query into the constructor, which the default NewInstanceFactory cannot pass.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        private final String mQuery;


        public Factory(@NonNull Application application, String query) {
            mApplication = application;
            mQuery = query;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SearchOutcomeViewModel(mApplication, mQuery);
        }
    }
}
