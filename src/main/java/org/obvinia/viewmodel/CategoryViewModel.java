/*
 * ViewModel for browsing a category. It holds LiveData from DataRepository for the category, its
 * subcategories and its posts, plus a list of ancestor categories. setModels and
 * setSubCategoriesAndPosts replace the LiveData fields rather than updating them, so observers
 * must call the getters again and re-observe after each call. UpdateObservableHierarchyCategories
 * reads parent ids on the disk executor. It then swaps the hierarchy LiveData on the main thread
 * and notifies the HierarchyCategory listener set by setHierarchyCategory.
 */
package org.obvinia.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.obvinia.Mahdi;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.models.Category;
import org.obvinia.services.DataRepository;
import org.obvinia.services.models.PostItem;

public class CategoryViewModel extends AndroidViewModel {

    public ObservableField<Category> Category = new ObservableField<>();
    /**
     * Starts empty, and is replaced as a whole on the main thread by
     * UpdateObservableHierarchyCategories.
     */
    public List<Integer> ParentsId = new ArrayList<>();

    private LiveData<List<Category>> mObservableHierarchyCategories;
    private LiveData<List<PostItem>> mObservablePosts;
    private LiveData<List<Category>> mObservableSubCategories;
    private LiveData<Category> mObservableCategory;
    private DataRepository _repository;
    /**
     * mCategoryId is the category whose details are loaded. lastCategoryId is the last id passed
     * to UpdateObservableHierarchyCategories. Both start at the constructor's id.
     */
    private int mCategoryId;
    private int lastCategoryId;
    private final AppExecutors appExecutors;
    private HierarchyCategory hierarchyCategory;

    public CategoryViewModel(@NonNull Application application, DataRepository repository, int categoryId) {
        super(application);

        _repository = repository;
        mCategoryId = categoryId;
        lastCategoryId = categoryId;
        // The executors come from the application object returned by Mahdi.getAppContext, not from
        // the application argument.
        appExecutors = ((Mahdi)Mahdi.getAppContext()).getAppExecutors();
        mObservablePosts = repository.GetCategoryPostItems(mCategoryId);
        mObservableCategory = repository.GetCategory(mCategoryId);
        mObservableSubCategories = repository.GetCategories(mCategoryId);
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public int getLastCategoryId() { return lastCategoryId; }

    /**
     * Moves the whole model to another category. It leaves the hierarchy list and lastCategoryId
     * unchanged.
     */
    public void setModels(int categoryId) {
        mCategoryId = categoryId;
        mObservablePosts = _repository.GetCategoryPostItems(mCategoryId);
        mObservableCategory = _repository.GetCategory(mCategoryId);
        mObservableSubCategories = _repository.GetCategories(mCategoryId);
    }

    public void setHierarchyCategory(HierarchyCategory hierarchyCategory) {
        this.hierarchyCategory = hierarchyCategory;
    }

    /**
     * Unlike setModels, this keeps mCategoryId and mObservableCategory, loads the children and
     * posts of the given id, and starts a refresh of the hierarchy.
     */
    public void setSubCategoriesAndPosts(int _categoryId) {
        mObservableSubCategories = _repository.GetCategories(_categoryId);
        mObservablePosts = _repository.GetCategoryPostItems(_categoryId);

        UpdateObservableHierarchyCategories(_categoryId);
    }

    public LiveData<List<PostItem>> getPosts() {
        return mObservablePosts;
    }

    public LiveData<List<Category>> getSubCategories() {
        return mObservableSubCategories;
    }

    public LiveData<List<Category>> getObservableHierarchyCategories() {
        return mObservableHierarchyCategories;
    }

    public void UpdateObservableHierarchyCategories(int _categoryId) {
        appExecutors.diskIO().execute(() -> {
            // Written on the disk thread, while getLastCategoryId reads it on whichever thread
            // calls it.
            lastCategoryId = _categoryId;
            // Each call fills its own list, handed to ParentsId on the main thread, so contents
            // from another call are never read.
            List<Integer> parentsId = new ArrayList<>();
            _repository.GetParentsId(_categoryId, parentsId);
            // Drops the last id that GetParentsId appended: [1, 4, 9] becomes [1, 4]. A
            // one-element list becomes empty, which sets the hierarchy LiveData to null below.
            if (parentsId.size() > 0)
                parentsId.remove(parentsId.size() - 1);


            // The fields read by the UI, and the listener call, are only touched on the main
            // thread.
            appExecutors.mainThread().execute(() -> {
                ParentsId = parentsId;
                if (ParentsId != null && ParentsId.size() > 0)
                    mObservableHierarchyCategories = _repository.GetHierarchyCategoryParents(ParentsId);
                else mObservableHierarchyCategories = null;
                // The listener must re-read getObservableHierarchyCategories, because the field is
                // replaced and not updated.
                if (hierarchyCategory != null) hierarchyCategory.OnObservableHierarchyCategories();
            });
        });
    }

    public LiveData<Category> getObservableCategory() { return mObservableCategory; }

    public void setCategory(Category category) {
        this.Category.set(category);
    }

    /**
     * A creator is used to inject the category ID into the ViewModel
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;
        private final DataRepository mRepository;
        private final int mCategoryId;

        public Factory(@NonNull Application application, int categoryId) {
            mApplication = application;
            mCategoryId = categoryId;
            mRepository = ((Mahdi) application).getRepository();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new CategoryViewModel(mApplication, mRepository, mCategoryId);
        }
    }
}
