/*
 * Builds a tab for each category from CategoryListViewModel. When a tab is selected, it binds a
 * CategoryViewModel for that category, whose subcategories fill a button list and whose posts fill
 * a post list. onCreateView sets up both adapters and registers this fragment as the tab listener.
 * onActivityCreated reads the category id argument and observes the category list, and each update
 * of that list replaces all tabs. Selecting a tab reuses the one CategoryViewModel kept for this
 * fragment and points it at the new id; clicks on subcategories or posts hand navigation to
 * MainActivity.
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

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.obvinia.R;
import org.obvinia.core.models.Category;
import org.obvinia.databinding.FragmentTabBinding;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.ui.PostClickCallback;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.adapters.CategoryButtonAdapter;
import org.obvinia.ui.adapters.PostAdapter;
import org.obvinia.viewmodel.CategoryItemViewModel;
import org.obvinia.viewmodel.CategoryListViewModel;
import org.obvinia.viewmodel.CategoryViewModel;

/**
 * A fragment showing a tab per category, with the subcategories and posts of the selected one.
 */
public class TabFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    public static final String TAG = "TabFragmentListViewModel";
    private static final String KEY_CATEGORY_ID = "category_id";

    /**
     * Parent category id from the arguments; it stays 0 when none is given.
     */
    private int categoryId;
    private FragmentTabBinding mBinding;

    @SuppressWarnings("FieldCanBeLocal")
    private PostAdapter mPostAdapter;

    @SuppressWarnings("FieldCanBeLocal")
    private CategoryButtonAdapter mCategoryAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab, container, false);

        mPostAdapter = new PostAdapter(mPostClickCallback);
        mBinding.postList.setAdapter(mPostAdapter);

        // Registered before any tab exists, so the tab that TabLayout selects when the first one
        // is added in setTabs reaches onTabSelected and loads its content.
        mBinding.categoryTabLayout.addOnTabSelectedListener(this);

        mCategoryAdapter = new CategoryButtonAdapter(mCategoryClickCallback);
        mBinding.categoriesListButton.setAdapter(mCategoryAdapter);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getArguments()!=null) {
            if (getArguments().containsKey(KEY_CATEGORY_ID)) {
                categoryId = getArguments().getInt(KEY_CATEGORY_ID);
            }
        }

        // The factory takes the argument id and is used only when this fragment has no
        // CategoryListViewModel yet.
        final CategoryListViewModel viewModel = ViewModelProviders.of(
                this, new CategoryListViewModel.Factory(
                        getActivity().getApplication(), categoryId))
                .get(CategoryListViewModel.class);

        subscribeUi(viewModel.GetCategories());

    }

    private void subscribeUi(LiveData<List<Category>> observable) {
        // Observed with the view lifecycle owner; each non-null list rebuilds all tabs.
        observable.observe(getViewLifecycleOwner(), new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                if (categories != null) {
                    mBinding.setIsLoading(false);
                    setTabs(categories);
                } else {
                    mBinding.setIsLoading(true);
                }
                // Pending bindings are run at once, so the loading flag shows without waiting for
                // the next frame.
                mBinding.executePendingBindings();
            }
        });
    }

    /**
     * These observers use the fragment as owner rather than the view lifecycle, so onTabSelected
     * removes them for this owner before calling here again; otherwise each selection would add
     * another set.
     */
    private void subscribeToModel(final CategoryViewModel viewModel) {
        // Observe category data
        viewModel.getObservableCategory().observe(this, new Observer<Category>() {
            @Override
            public void onChanged(@Nullable Category category) {
                viewModel.setCategory(category);
            }
        });

        // Observe subcategories
        viewModel.getSubCategories().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> subCategories) {
                if (subCategories != null) {
                    mBinding.setIsLoading(false);

                    List<CategoryItemViewModel> categoryItemViewModels = new ArrayList<>();
                    for (Category subCategory : subCategories){
                        // Each subcategory is wrapped in a CategoryItemViewModel with null as its
                        // second argument, and the adapter's list is then replaced.
                        categoryItemViewModels.add(new CategoryItemViewModel(subCategory, null));
                    }
                    mCategoryAdapter.setCategoryList(categoryItemViewModels);
                } else {
                    mBinding.setIsLoading(true);
                }
                mBinding.executePendingBindings();
            }
        });

        // Observe posts
        viewModel.getPosts().observe(this, new Observer<List<PostItem>>() {
            @Override
            public void onChanged(@Nullable List<PostItem> posts) {
                // Each non-null list replaces the adapter's posts; unlike the other observers,
                // this one does not run pending bindings.
                if (posts != null) {
                    mBinding.setIsLoading(false);
                    TabFragment.this.mPostAdapter.SetPostList(posts);
                } else {
                    mBinding.setIsLoading(true);
                }
            }
        });
    }

    /**
     * Replaces the tabs of the tab layout with one tab per category.
     */
    @SuppressWarnings("ConstantConditions")
    private void setTabs(@Nullable List<Category> categories) {
        // Each tab carries its Category as its tag, which onTabSelected reads back. The list is
        // iterated without a null check, and subscribeUi only calls this with a non-null list.
        TabLayout tabLayout = mBinding.categoryTabLayout;
        tabLayout.removeAllTabs();
        for (Category item : categories) {
            TabLayout.Tab tab = tabLayout.newTab().setText(item.Name).setTag(item);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the Category set in setTabs.
        Category category = (Category) tab.getTag();
        CategoryViewModel viewModel = ViewModelProviders.of(
                this, new CategoryViewModel.Factory(
                        getActivity().getApplication(), category.Id))
                .get(CategoryViewModel.class);
        // The previous selection's observers go, and the existing view model is switched to the
        // newly selected id, whether or not its category has loaded yet.
        viewModel.getObservableCategory().removeObservers(this);
        viewModel.getSubCategories().removeObservers(this);
        viewModel.getPosts().removeObservers(this);
        // The first selection creates the model through the factory with the tab's id, so nothing
        // more is needed. Switching from a model holding id 4 to a tab with id 7 calls
        // setModels(7).
        if (viewModel.getCategoryId() != category.Id) {
            viewModel.setModels(category.Id);
        }
        mBinding.setCategoryViewModel(viewModel);
        subscribeToModel(viewModel);
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {}

    @Override public void onTabReselected(TabLayout.Tab tab) {}

    @SuppressWarnings("unused")
    public static TabFragment forCategory(int categoryId) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Post taps pass along the id of the category held by the view model currently bound to the
     * layout.
     */
    private final PostClickCallback mPostClickCallback = new PostClickCallback() {
        @Override public void  onClick(PostItem post) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((MainActivity) getActivity()).showActivityPost(post, null, mBinding.getCategoryViewModel().getCategoryId());
            }
        }

    };

    /**
     * Subcategory taps open that category through MainActivity.showTab.
     */
    private final CategoryClickCallback mCategoryClickCallback = new CategoryClickCallback() {
        @Override
        public void onClick(Category category) {
            // only navigate if we are in the started state
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((MainActivity) getActivity()).showTab(category);
            }
        }
    };
}
