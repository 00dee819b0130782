/*
 * Shows one category: its sub-categories as buttons, its posts, and a breadcrumb of parent
 * categories. The category id from the fragment arguments builds a CategoryViewModel scoped to
 * this fragment, whose category, sub-category, post and hierarchy LiveData the fragment observes.
 * Clicks on a sub-category button, a breadcrumb item or the binding callback all go through
 * subCategoryHandle. That method detaches the current observers, asks the model to switch category
 * and observes again. SubCategoryHandlePrevious and getNavigationItemCount let the host step back
 * through the breadcrumb.
 */
package org.obvinia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import org.obvinia.R;
import org.obvinia.core.models.Category;
import org.obvinia.databinding.FragmentCategoryBinding;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.ui.PostClickCallback;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.adapters.CategoryButtonAdapter;
import org.obvinia.ui.adapters.CategoryNavigationItemAdapter;
import org.obvinia.ui.adapters.PostAdapter;
import org.obvinia.viewmodel.CategoryItemViewModel;
import org.obvinia.viewmodel.CategoryViewModel;
import org.obvinia.viewmodel.HierarchyCategory;

public class CategoryFragment extends Fragment {
    /**
     * Argument key written by forCategory and read back in onActivityCreated.
     */
    private static final String KEY_CATEGORY_ID= "category_id";
    public static final String TAG = "CategoryFragmentListViewModel";
    private FragmentCategoryBinding mBinding;
    private G g;
    private CategoryButtonAdapter mCategoryAdapter;
    private PostAdapter mPostAdapter;
    private CategoryNavigationItemAdapter mCategoryNavigationItemAdapter;

    /**
     * Stays 0 when the arguments carry no category id, and the view model is then built for id 0.
     */
    private int categoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false);
        g = new G(getContext());
        this.mPostAdapter = new PostAdapter(mPostClickCallback);
        mBinding.postList.setAdapter(mPostAdapter);
        this.mCategoryAdapter = new CategoryButtonAdapter(mCategoryClickCallback);
        this.mCategoryNavigationItemAdapter = new CategoryNavigationItemAdapter(mCategoryClickCallback);
        mBinding.categoriesListButton.setAdapter(mCategoryAdapter);
        mBinding.categoriesNavigationItem.setAdapter(mCategoryNavigationItemAdapter);

        // The layout's own callback takes the same path as the adapter clicks.
        mBinding.setCallback(new CategoryClickCallback() {
            @Override
            public void onClick(Category category) {
                subCategoryHandle(category);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, after onCreateView, so the binding and adapters are already in
        // place when the observers are attached below.
        if (getArguments() != null && getArguments().containsKey(KEY_CATEGORY_ID)) {
            categoryId = getArguments().getInt(KEY_CATEGORY_ID);
        }

        final CategoryViewModel.Factory factory = new CategoryViewModel.Factory(getActivity().getApplication(), categoryId);

        // ViewModelProviders.of(this, factory) keeps one CategoryViewModel for this fragment
        // across configuration changes, and the factory only runs when none exists yet.
        final CategoryViewModel viewModel =
                ViewModelProviders.of(this, factory).get(CategoryViewModel.class);

        this.mBinding.setCategoryViewModel(viewModel);
        // Lets the view model have the hierarchy observed later, for the case where
        // subscribeToModel skipped it.
        viewModel.setHierarchyCategory(new HierarchyCategory() {
            @Override
            public void OnObservableHierarchyCategories() {
                ObserveHierarchyCategories(viewModel);
            }
        });

        subscribeToModel(viewModel);
    }

    /**
     * Steps back through the category navigation. With a single navigation item it goes to the
     * category above that item (the root, which the breadcrumb never holds), so the breadcrumb
     * empties. Then, if the adapter reports a previous category, it switches to that one.
     * Both steps can run in one call.
     */
    public void SubCategoryHandlePrevious() {
        if(this.mCategoryNavigationItemAdapter.getItemCount() == 1){
            Category parent = new Category();
            // Only Id is set on this placeholder, since subCategoryHandle reads nothing but
            // category.Id.
            parent.Id = this.mCategoryNavigationItemAdapter.getCategory(0).ParentId;
            subCategoryHandle(parent);
        }
        Category category = this.mCategoryNavigationItemAdapter.getPreviousCategory();
        if(category != null)
            subCategoryHandle(category);
    }

    public int getNavigationItemCount() {
        // Returns 0 before onCreateView has created the adapter.
        if(this.mCategoryNavigationItemAdapter == null) return 0;
        return this.mCategoryNavigationItemAdapter.getItemCount();
    }

    private final PostClickCallback mPostClickCallback = new PostClickCallback() {
        @Override
        public void onClick(PostItem postItem) {
            if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                // A positive last category id wins; e.g. 0 or -1 falls back to the model's own
                // category id, which is then passed to showActivityPost.
                int categoryId = mBinding.getCategoryViewModel().getLastCategoryId();
                if(categoryId <= 0)
                    categoryId = mBinding.getCategoryViewModel().getCategoryId();
                ((MainActivity) getActivity()).showActivityPost(postItem, null, categoryId);
            }
        }
    };

    private final CategoryClickCallback mCategoryClickCallback = new CategoryClickCallback() {
        @Override
        public void onClick(Category category) {
            subCategoryHandle(category);
        }
    };

    private void subCategoryHandle(Category category) {

        final CategoryViewModel viewModel =
                this.mBinding.getCategoryViewModel();

        // The observers of the data shown so far go before new ones are attached.
        viewModel.getSubCategories().removeObservers(this);
        viewModel.getPosts().removeObservers(this);
        // With no category loaded yet the model is not switched, but the observers are still
        // attached again below.
        if(viewModel.Category.get() != null)
            viewModel.setSubCategoriesAndPosts(category.Id);

        // getSubCategories() and getPosts() are read again, so the new observers attach to
        // whatever LiveData the model holds after the switch.
        ObserveSubCategories(viewModel);
        ObservePosts(viewModel);

    }

    private void subscribeToModel(CategoryViewModel viewModel) {
        ObserveCategory(viewModel);
        ObserveSubCategories(viewModel);
        ObservePosts(viewModel);
        // The hierarchy is observed here only when the category has parents. Otherwise it is
        // attached later through the HierarchyCategory callback.
        if(viewModel.ParentsId != null && viewModel.ParentsId.size() > 0)
            ObserveHierarchyCategories(viewModel);
    }

    private void ObserveCategory(CategoryViewModel viewModel) {
        viewModel.getObservableCategory().observe(this, new Observer<Category>() {
            @Override
            public void onChanged(@Nullable Category category) {
                // The loaded category is stored on the model as well as bound through
                // g.CreateCategoryItemViewModel.
                viewModel.setCategory(category);
                mBinding.setCategoryItemViewModel(g.CreateCategoryItemViewModel(category));
            }
        });
    }

    private void ObserveSubCategories(CategoryViewModel viewModel){
        viewModel.getSubCategories().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                // A null list counts as still loading, while any list, even an empty one, clears
                // the loading flag and replaces the buttons.
                if (categories != null) {
                    mBinding.setIsLoading(false);
                    List<CategoryItemViewModel> categoryItemViewModels =
                            new ArrayList<>();
                    for(Category category : categories){
                        // The second argument is null, so sub-category buttons are built without
                        // an image url here.
                        CategoryItemViewModel item = new CategoryItemViewModel(category, null);
                        categoryItemViewModels.add(item);
                    }
                    mCategoryAdapter.setCategoryList(categoryItemViewModels);
                } else {
                    mBinding.setIsLoading(true);
                }
                // executePendingBindings applies the isLoading change at once instead of on the
                // next frame.
                mBinding.executePendingBindings();
            }
        });
    }

    private void ObserveHierarchyCategories(CategoryViewModel viewModel) {
        LiveData<List<Category>> data = viewModel.getObservableHierarchyCategories();
        // A model with no hierarchy data empties the breadcrumb instead of observing anything.
        if(data == null) {
            mCategoryNavigationItemAdapter.clear();
            return;
        }
        data.observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                if (categories != null) {
                    mBinding.setIsLoading(false);
                    // The whole breadcrumb is replaced with the list received.
                    mCategoryNavigationItemAdapter.setCategoryList(categories);
                } else {
                    mBinding.setIsLoading(true);
                }
                mBinding.executePendingBindings();
            }
        });
    }

    private void ObservePosts(CategoryViewModel viewModel){
        viewModel.getPosts().observe(this, new Observer<List<PostItem>>() {
            @Override
            public void onChanged(@Nullable List<PostItem> posts) {
                // Posts share the isLoading flag with the category lists, so whichever observer
                // fires last decides it.
                if (posts != null) {
                    mBinding.setIsLoading(false);
                    mPostAdapter.SetPostList(posts);
                } else {
                    mBinding.setIsLoading(true);
                }
            }
        });
    }

    /**
     * Creates category fragment for specific category Id
     */
    public static CategoryFragment forCategory(int categoryId) {
        // The id travels in the arguments bundle, which the framework restores with the fragment,
        // and is read back in onActivityCreated.
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }
}
