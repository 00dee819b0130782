/*
 * Holds a category list for observation: the constructor requests categories from the repository
 * with argument 0 and relays each emission through a MediatorLiveData that GetCategories returns.
 */
package org.obvinia.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

import org.obvinia.Mahdi;
import org.obvinia.core.models.Category;
import org.obvinia.services.DataRepository;

public class TabCategoryListViewModel extends AndroidViewModel {

    private final DataRepository mRepository;

    private final MediatorLiveData<List<Category>> mObservableCategories;

    public TabCategoryListViewModel(@androidx.annotation.NonNull Application application) {
        super(application);

        mObservableCategories = new MediatorLiveData<>();
        mObservableCategories.setValue(null);

        mRepository = ((Mahdi)application).getRepository();
        // The source is attached once here, so every observer of GetCategories shares this one
        // repository query; the mediator holds null until it first emits.
        final LiveData<List<Category>> categories = mRepository.GetCategories(0);
        mObservableCategories.addSource(categories, mObservableCategories::setValue);
    }

    public LiveData<List<Category>> GetCategories() {
        return  mObservableCategories;
    }
}
