/*
 * ViewModel that exposes the root categories from the application's repository and sends a
 * category click on to MainActivity.
 */
package org.obvinia.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.obvinia.Mahdi;
import org.obvinia.core.models.Category;
import org.obvinia.services.DataRepository;
import org.obvinia.ui.activity.MainActivity;

public class CategoryRootListViewModel extends AndroidViewModel {

    private final LiveData<List<Category>> mObservableCategories;
    private final DataRepository mRepository;

    public CategoryRootListViewModel(Application application) {
        super(application);

        mRepository = ((Mahdi)application).getRepository();
        // Requested once here, so every observer shares one LiveData for the ViewModel's lifetime.
        mObservableCategories = mRepository.GetRootCategories();
    }

    public LiveData<List<Category>> GetCategories() { return mObservableCategories; }

    /**
     * The cast requires the view's context to be MainActivity; any other context throws
     * ClassCastException.
     */
    public void onClick(View view, Category category) {
        ((MainActivity)view.getContext()).showCategory(category);
    }
}
