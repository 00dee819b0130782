/*
 * ViewModel for a post screen. It loads the post by id, and the posts before and after it in a
 * category, all as LiveData from DataRepository. When no positive category id is given, it
 * observes the post's category ids, uses the first one to find the neighbouring posts, and stores
 * that id in mCategoryId. getPostZoomValue creates a LiveData on first use, seeded from G's stored
 * text zoom. Factory passes the ids and the repository into the constructor.
 */
package org.obvinia.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.core.models.Post;
import org.obvinia.services.DataRepository;
import org.obvinia.services.models.PostItem;

public class PostViewModel extends AndroidViewModel {

    public boolean HideProgress;
    public int DownloadId;
    public List<HtmlVILMatchItem> htmlVILMatchItems;
    public ObservableField<Post> post = new ObservableField<>();
    public LiveData<PostItem> PreviousPost;
    public LiveData<PostItem> NextPost;
    private LiveData<List<Integer>> categoryIds;
    private LiveData<Post> mObservablePost;
    private MutableLiveData<Integer> postZoomValue;
    private DataRepository _repository;
    private int mPostId;
    private int mCategoryId;

    public PostViewModel(@NonNull Application application, DataRepository repository, int postId, int categoryId) {
        super(application);
        this._repository = repository;
        mPostId = postId;
        mCategoryId = categoryId;

        this.htmlVILMatchItems = new ArrayList<>();

        // categoryIds must be set before GetPreviousPostId and GetNextPostId run below, because
        // for a non-positive id they switchMap over it. For a positive id it stays null and is
        // never read.
        if (mCategoryId <= 0) {
            categoryIds = _repository.GetObserveCategoryIds(postId);
        }

        mObservablePost = repository.GetObserverPost(mPostId);
        // Example: category 3 and post 10 ask the repository directly for the neighbours of post
        // 10 in category 3.
        PreviousPost = this.GetPreviousPostId(mCategoryId, mPostId);
        NextPost = this.GetNextPostId(mCategoryId, mPostId);
    }

    private LiveData<PostItem> GetPreviousPostId(int categoryId, int postId) {
        if (categoryId <= 0) {
            // switchMap re-runs the lambda each time the id list emits and forwards the LiveData
            // it returns. Returning null leaves the result with no source, so PreviousPost stops
            // updating while the post has no categories.
            return Transformations.switchMap(
                    this.categoryIds,
                    (item) -> {
                        if (item.size() > 0) {
                            // Both lambdas write the first id of the same list here, so they store
                            // the same value.
                            mCategoryId = item.get(0);
                            return _repository.GetPreviousPostId(mCategoryId, postId);
                        }
                        else return null;
                    });
        }

        return _repository.GetPreviousPostId(categoryId, postId);
    }
    
    private LiveData<PostItem> GetNextPostId(int categoryId, int postId) {
        if (categoryId <= 0) {
            return Transformations.switchMap(
                    this.categoryIds,
                    (item) -> {
                        if (item.size() > 0) {
                            mCategoryId = item.get(0);
                            return _repository.GetNextPostId(mCategoryId, postId);
                        }
                        else return null;
                    });
        }

        return _repository.GetNextPostId(categoryId, postId);
    }

    public LiveData<Post> getObservablePost() {
        return mObservablePost;
    }

    public void setPost(Post post) {
        this.post.set(post);
    }

    /**
     * Created on the first call and kept, so later calls return the same LiveData rather than
     * reading the stored zoom again. setValue must run on the main thread, so the first call has
     * to come from it.
     */
    public MutableLiveData<Integer> getPostZoomValue(){
        if (postZoomValue == null) {
            postZoomValue = new MutableLiveData<>();
            postZoomValue.setValue(new G(getApplication()).GetPostTextZoom());
        }

        return postZoomValue;
    }

    /**
     * A creator is used to inject the post ID and category ID into the ViewModel
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        private final int mPostId;
        private final int mCategoryId;

        private final DataRepository mRepository;


        public Factory(@NonNull Application application, int postId, int categoryId) {
            mApplication = application;
            mPostId = postId;
            mCategoryId = categoryId;

            mRepository = ((Mahdi) application).getRepository();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PostViewModel(mApplication, mRepository, mPostId, mCategoryId);
        }
    }
}
