/*
 * Builds the home screen: a banner slider, category tiles with images, a post list and a search
 * box. A CategoryListViewModel built for the category id from the arguments supplies categories,
 * the current category and posts through LiveData, each observed only when the model returns it.
 * Each tile takes its image from the first image in the category description, resolved to a local
 * file through g. Tile, post and search clicks reach MainActivity only while the fragment is at
 * least STARTED.
 */
package org.obvinia.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.enums.VILStatus;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.databinding.FragmentHomeBinding;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.CategoryClickCallback;
import org.obvinia.ui.PostClickCallback;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.adapters.CategoryImageAdapter;
import org.obvinia.ui.adapters.MainSliderAdapter;
import org.obvinia.ui.adapters.PostAdapter;
import org.obvinia.viewmodel.CategoryItemViewModel;
import org.obvinia.viewmodel.CategoryListViewModel;

public class HomeFragment extends Fragment{
    private FragmentHomeBinding mBinding;
    private G g;
    private CategoryImageAdapter mCategoryImageAdapter;
    private PostAdapter mPostAdapter;
    /**
     * Argument key written by forCategory and read in onActivityCreated; categoryId stays 0
     * without it.
     */
    private static final String KEY_CATEGORY_ID = "category_id";
    private int categoryId;
    public static final String TAG = "HomeFragment";

    /**
     * The adapters are made once per fragment instance, so each new view from onCreateView gets
     * the same adapters and their lists. The callback fields are already set here, because field
     * initializers run before the constructor body.
     */
    public HomeFragment() {
        this.mCategoryImageAdapter = new CategoryImageAdapter(mCategoryClickCallback);
        this.mPostAdapter = new PostAdapter(mPostClickCallback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        g = new G(getContext());

        mBinding.categoriesList.setAdapter(mCategoryImageAdapter);
        mBinding.postsList.setAdapter(mPostAdapter);
        // A new slider adapter is made for each view, unlike the two list adapters.
        mBinding.bannerSlider.setAdapter(new MainSliderAdapter());
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(KEY_CATEGORY_ID)) {
            this.categoryId = getArguments().getInt(KEY_CATEGORY_ID);
        }
        // ViewModelProviders keeps the model while the fragment lives, so the factory's category
        // id only counts the first time.
        CategoryListViewModel.Factory factory = new CategoryListViewModel.Factory(
                getActivity().getApplication(), this.categoryId);

        CategoryListViewModel viewModel = ViewModelProviders.of(this, factory).get(
                CategoryListViewModel.class);

        this.mBinding.categoriesSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text =  mBinding.categoriesSearchBox.getText();
                // Empty text does nothing. Text at least
                // Mahdi.MinSearchQueryLengthForSaveSearchResult long opens showSearchOutcome, and
                // anything shorter opens showSearch.
                if(text != null && !text.toString().isEmpty()){
                    if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                        if(text.length() >= Mahdi.MinSearchQueryLengthForSaveSearchResult){
                            ((MainActivity) getActivity()).showSearchOutcome(text.toString());
                        }else
                            ((MainActivity) getActivity()).showSearch(text.toString());
                    }
                }
            }
        });

        subscribeToModel(viewModel);
    }

    private final CategoryClickCallback mCategoryClickCallback = new CategoryClickCallback() {
        @Override
        public void onClick(Category category) {
            if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                ((MainActivity) getActivity()).showCategory(category);
            }
        }
    };

    private final PostClickCallback mPostClickCallback = new PostClickCallback() {
        @Override
        public void onClick(PostItem postItem) {
            if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                ((MainActivity) getActivity()).showActivityPost(postItem, null, categoryId);
            }
        }
    };

    /**
     * Each LiveData is observed only when the model returns one, so a null source is skipped
     * instead of failing.
     */
    private void subscribeToModel(CategoryListViewModel viewModel) {
        // Update the list when the data changes
        if(viewModel.GetCategories() != null)
            viewModel.GetCategories().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                if (categories != null) {
                    mBinding.setIsLoading(false);
                    createListInAdapter(categories);
                } else {
                    mBinding.setIsLoading(true);
                }
                mBinding.executePendingBindings();
            }
        });

        if(viewModel.GetObservableCategory() != null)
            viewModel.GetObservableCategory().observe(this, new Observer<Category>() {
                @Override
                public void onChanged(@Nullable Category category) {
                    // The current category is only handed back to the model, and nothing on screen
                    // changes from it here.
                    viewModel.SetCategory(category);
                }
            });

        if(viewModel.GetPosts() != null)
            viewModel.GetPosts().observe(this, new Observer<List<PostItem>>() {
                @Override
                public void onChanged(@Nullable List<PostItem> posts) {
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
     * Tiles keep the order of the category list. A category without a description, or whose first
     * image has no local file, gets no image url.
     */
    private void createListInAdapter(List<Category> categories){
        List<CategoryItemViewModel> categoryItemViewModels = new ArrayList<>();
        for(Category category : categories){
            CategoryItemViewModel item = new CategoryItemViewModel(category, null);
            if(category.Description != null && !category.Description.isEmpty()){
                List<HtmlVILMatchItem> vilMatchItems =
                        CommonHelper.GetHtmlVILMatches(category.Description);
                // only the first image of the description is used
                for(HtmlVILMatchItem vilMatchItem : vilMatchItems){
                    if(vilMatchItem.VILStatus == VILStatus.Image){
                        // The break below runs whether or not a file is found, so a later image in
                        // the description is never tried.
                        File file = g.FindFileInFileDirByURL(vilMatchItem.Url);
                        if (file != null) {
                            // The absolute path of the local copy is stored, not the url from the
                            // description.
                            item.setImageUrl(file.getAbsolutePath());
                        }
                        break;
                    }
                }
            }
            categoryItemViewModels.add(item);
        }
        mCategoryImageAdapter.setCategoryList(categoryItemViewModels);
    }

    /**
     * Creates home fragment for specific category Id
     */
    public static HomeFragment forCategory(int categoryId) {
        // The id travels in the arguments bundle, which survives fragment recreation, and is read
        // back in onActivityCreated.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }
}
