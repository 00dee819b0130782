/*
 * ViewModel for a category screen that exposes LiveData from the application's DataRepository. The
 * constructor chooses what to load from the category id. A positive id gets that category, its
 * child categories and its posts. Zero or a negative id gets the root categories only, leaving
 * posts and the single category null. Factory carries the id into the constructor, which the
 * default no-argument factory cannot do.
 */
package org.obvinia.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.obvinia.Mahdi;
import org.obvinia.core.models.Category;
import org.obvinia.services.DataRepository;
import org.obvinia.services.models.PostItem;

public class CategoryListViewModel extends AndroidViewModel {

    /**
     * Data-binding field that is filled through SetCategory, separate from the LiveData fetched by
     * id.
     */
    public ObservableField<Category> category = new ObservableField<>();

    private final LiveData<List<Category>> mObservableCategories;
    private final LiveData<List<PostItem>> mObservablePosts;
    private final LiveData<Category> mObservableCategory;
    private final DataRepository mRepository;

    private final int mCategoryId;

    public CategoryListViewModel(Application application, int categoryId) {
        super(application);
        this.mCategoryId = categoryId;
        // The cast requires the Application to be Mahdi, which supplies the shared repository.
        mRepository = ((Mahdi)application).getRepository();

        // Example: id 5 loads category 5, its children and its posts, while id 0 loads only the
        // root list.
        if (this.mCategoryId > 0) {
            mObservableCategories = mRepository.GetCategories(this.mCategoryId);
            mObservablePosts = mRepository.GetCategoryPostItems(this.mCategoryId);
            mObservableCategory = mRepository.GetCategory(this.mCategoryId);
        }
        else {
            mObservableCategories = mRepository.GetRootCategories();
            // When the id is not positive, GetPosts and GetObservableCategory return null, so
            // callers must check before observing.
            mObservablePosts = null;
            mObservableCategory = null;
        }
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public LiveData<List<Category>> GetCategories() { return mObservableCategories; }

    public LiveData<List<PostItem>> GetPosts() {
        return mObservablePosts;
    }

    public void SetCategory(Category category) {
        this.category.set(category);
    }

    public LiveData<Category> GetObservableCategory() { return mObservableCategory; }

    /**
     * A creator is used to inject the category ID into the ViewModel
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        private final int mCategoryId;

        public Factory(@NonNull Application application, int categoryId) {
            mApplication = application;
            mCategoryId = categoryId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Unchecked cast: this factory builds a CategoryListViewModel whatever modelClass is
            // requested.
            return (T) new CategoryListViewModel(mApplication, mCategoryId);
        }
    }
}
