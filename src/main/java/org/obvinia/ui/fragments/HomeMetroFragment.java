/*
 * Shows the root categories as a grid of tiles. onCreateView inflates the bound layout,
 * onActivityCreated fetches the category list LiveData from CategoryRootListViewModel and hands it
 * to subscribeUi, and each non-null list is rebuilt into tiles by createMetro while a null list
 * turns the loading flag on. createMetro finds the grid through getView(), so it works only after
 * onCreateView has returned a view.
 */
package org.obvinia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import org.obvinia.R;
import org.obvinia.core.models.Category;
import org.obvinia.databinding.FragmentHomeMetroBinding;
import org.obvinia.ui.views.CategoryView;
import org.obvinia.viewmodel.CategoryItemViewModel;
import org.obvinia.viewmodel.CategoryRootListViewModel;

public class HomeMetroFragment extends Fragment {


    /**
     * Bundles a tile's height, color, column span and column weight; the constructor sets all four
     * fields.
     */
    public class MetroBoxProperty
    {
        public int Height;
        public int Color;
        public int ColumnSpan;
        public MetroBoxProperty(int height, int color, int columnSpan, float columnWeight)
        {
            this.Height = height;
            this.Color = color;
            this.ColumnSpan= columnSpan;
            this.ColumnWeight = columnWeight;
        }
        public float ColumnWeight;
    }

    public HomeMetroFragment() {
    }

    /**
     * Set in onCreateView; the observer in subscribeUi uses it to switch the loading flag.
     */
    private FragmentHomeMetroBinding metroBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        metroBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_metro, container,
                false);
        return metroBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CategoryRootListViewModel viewModel = ViewModelProviders.of(this).get(CategoryRootListViewModel.class);
        LiveData<List<Category>> categories = viewModel.GetCategories();
        subscribeUi(categories);
    }

    private void subscribeUi(LiveData<List<Category>> data) {
        // The fragment itself is the lifecycle owner, so LiveData delivers changes only while it
        // is started and drops the observer when it is destroyed.
        data.observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                if(categories != null)
                {
                    metroBinding.setIsLoading(false);
                    createMetro(categories);
                }
                else
                {
                    metroBinding.setIsLoading(true);
                }
                // Applies the isLoading change now instead of on the next frame.
                metroBinding.executePendingBindings();
            }
        });
    }

    private void createMetro(List<Category> categories)
    {
        GridLayout gridLayout = getView().findViewById(R.id.metro_grid_layout);
        // Clearing first makes every emission replace the tiles; without it a second list would be
        // appended after the first.
        gridLayout.removeAllViews();

        // One tile per category, in list order; an empty list leaves the grid empty.
        for (Category category : categories)
        {
            CategoryView child = new CategoryView(getContext());
            child.setCategoryModel(new CategoryItemViewModel(category , null));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // LayoutParams sizes and margins are raw pixels. A width of 0 leaves the tile's width to
            // the column weight below.
            params.height = 150;
            params.width = 0;
            // GridLayout.UNDEFINED lets the grid pick each tile's column. The 0.5 weight splits
            // spare width evenly between columns.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0.5f);
            params.setMargins(4, 4, 4, 4);
            child.setBackgroundColor(3880202);
            gridLayout.addView(child, params);
        }
    }
}
