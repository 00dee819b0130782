/*
 * Shows one post's body in a web view, with search-term highlighting, a bookmark toggle and a list
 * of recently viewed posts. forPost puts the post id and an optional query into the arguments;
 * onActivityCreated reads them, builds the PostViewModel for that id, wires the search and
 * bookmark buttons, installs Client and then observes the post through subscribeToModel. For each
 * post the observer picks a scroll position from the bookmark or the last-viewed list and, without
 * a bookmark, updates and saves that list through G before setting the body. Client.onPageFinished
 * scrolls to the position once the page is loaded, and onPause stores the current scroll through
 * G.
 */
package org.obvinia.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.ActivityState;
import org.obvinia.core.models.BookMark;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.LastViewState;
import org.obvinia.core.models.Post;
import org.obvinia.databinding.FragmentPostBinding;
import org.obvinia.services.models.PostItem;
import org.obvinia.viewmodel.PostViewModel;

public class PostFragment extends Fragment {
    public static final String TAG = "PostFragmentViewModel";
    static final String FETCH_NAMESPACE = "DownloadListInPostFragment";
    private static final String KEY_POST_ID = "post_id";
    private static final String KEY_SEARCH_QUERY = "search_query";
    /**
     * String.hashCode is defined by the language, so this id is the same on every run.
     */
    private static final int GROUP_ID = "listGroup".hashCode();
    private static final long UNKNOWN_DOWNLOADED_BYTES_PER_SECOND = 0;
    private static final long UNKNOWN_REMAINING_TIME = -1;
    private static final int STORAGE_PERMISSION_CODE = 200;
    private FragmentPostBinding mBinding;
    /**
     * Stays 0 when the arguments carry no post id, and the view model is then built for id 0.
     */
    private int postId;
    private String searchQuery;
    private ProgressDialog progressDialog;
    private Language language;
    private G g;
    private LastViewState lastViewState;
    /**
     * Bookmark of the shown post, or null when it has none; both the observer and the bookmark
     * button refresh it from G before use.
     */
    private BookMark activityViewState;
    /**
     * Scroll offset that Client applies after the page loads; 0 keeps the page at the top.
     */
    private int postPosition;

    public PostFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_post, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        g = new G(getContext());
        if (this.getArguments() != null && this.getArguments().containsKey(KEY_POST_ID)) {
            postId = getArguments().getInt(KEY_POST_ID);
            // The query is read only together with a post id, and is null when forPost got none.
            if(this.getArguments().containsKey(KEY_SEARCH_QUERY))
                searchQuery = getArguments().getString(KEY_SEARCH_QUERY);
            else
                searchQuery = null;
        }
        final PostViewModel viewModel = ViewModelProviders.of(this, new PostViewModel.Factory(getActivity().getApplication(), postId, 0)).get(PostViewModel.class);
        activityViewState = null;
        mBinding.setViewModel(viewModel);
        language =g.GetCurrentLanguage();

        if(searchQuery != null)
        {
            mBinding.postSearchBox.setText(searchQuery);
        }
        mBinding.postSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Post post = mBinding.getPost();
                if(post != null)
                {
                    Editable searchText = mBinding.postSearchBox.getText();
                    // Marks from post.Body rather than the shown body, so each press starts from
                    // unmarked text and an earlier highlight does not stay.
                    mBinding.setBody(CommonHelper.MarkString(post.Body, searchText.toString(), language.UniqueSeoCode));
                }
            }
        });

        mBinding.fab.setOnClickListener((view) -> {
            Post post = mBinding.getPost();
            if(post != null) {
                ActivityState activitystate = g.GetActivityState();
                // Looked up again at click time, so the toggle follows the saved state rather than
                // what the observer saw.
                activityViewState = activitystate.getBookMark(mBinding.getPost().Id);
                if(activityViewState == null)
                {
                    // New bookmarks record position 0; the icon switches to the filled one and the
                    // state is saved at once.
                    activitystate.getBookMark().add(new BookMark(post.Id, post.Title, 0, post.Flags));
                    mBinding.fab.setImageResource(R.drawable.ic_bookmark_24px);
                    g.SaveActivityState(activitystate);
                }
                else {
                    activitystate.getBookMark().remove(activityViewState);
                    g.SaveActivityState(activitystate);
                    mBinding.fab.setImageResource(R.drawable.ic_bookmark_border_24px);
                }
            }
        });
        mBinding.webViewPostBody.setWebViewClient(new Client());
        subscribeToModel(viewModel);
    }

    /**
     * Each non-null post opens a progress dialog. Client.onPageFinished dismisses it once the web
     * view finishes loading, or onDestroyView when the view goes first.
     */
    private void subscribeToModel(PostViewModel viewModel) {

        // Observe post data
        viewModel.getObservablePost().observe(this, new Observer<Post>() {
            @Override
            public void onChanged(@Nullable Post post) {
                if(post != null) {
                    mBinding.setIsLoading(false);
                    // A dialog still open from an earlier emission goes before the new one.
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    progressDialog = ProgressDialog.show(getContext(), "",
                            getResources().getString(R.string.loading_data), true);
                    viewModel.setPost(post);
                    // Reset for every post, so a post with no saved entry opens at the top.
                    postPosition =0;
                    String postBody = post.Body;
                    // Highlighting runs only for a non-empty query from the arguments.
                    if(searchQuery != null && !searchQuery.isEmpty())
                    {
                        postBody = CommonHelper.MarkString(postBody, searchQuery, language.UniqueSeoCode);
                    }

                    mBinding.setPost(post);
                    PostItem postItem = new PostItem();
                    postItem.Id = post.Id;
                    // A null EditedOn becomes 0.
                    postItem.EditedOn = post.EditedOn != null? post.EditedOn.longValue() :0;
                    postItem.Title = post.Title;

                    mBinding.setPostItem(postItem);
                    // Get last viewed list
                    ActivityState activitystate = g.GetActivityState();
                    activityViewState= activitystate.getBookMark(postItem.Id);

                    // A bookmark takes precedence: its position is used and the last-viewed list
                    // is neither touched nor saved.
                    if(activityViewState != null)
                    {
                        mBinding.fab.setImageResource(R.drawable.ic_bookmark_24px);
                        postPosition = activityViewState.Position;
                    }
                    else
                    {
                        List<LastViewState> lastViewed = activitystate.getLastViewState();
                        // A missing list is created and attached to the state first, so the adds
                        // below are saved with it.
                        if(lastViewed == null) {
                            lastViewed = new ArrayList<>();
                            activitystate.setLastViewState(lastViewed);
                        }
                    // If it is available then it should be at the top of the list
                        lastViewState = activitystate.getLastViewState(postItem.Id);
                        // An existing entry moves to the front and keeps its position; with [A, B,
                        // C], opening C gives [C, A, B].
                        if(lastViewState != null) {
                            postPosition = lastViewState.Position;
                            lastViewed.remove(lastViewState);
                            lastViewed.add(0, lastViewState);
                        }
                        // else add it at the top of list
                        else
                        {
                            // A new entry goes in front at position 0, and one tail entry is
                            // dropped when that pushes the size over
                            // Mahdi.MaxLastActivityViewStateCount: a full list gains one and loses
                            // its oldest, so its size stays the same.
                            lastViewed.add(0, new LastViewState(postItem.Id, postItem.Title, 0 , postItem.Flags));
                            if(lastViewed.size() > Mahdi.MaxLastActivityViewStateCount)
                                lastViewed.remove(lastViewed.size()-1);
                        }
                        g.SaveActivityState(activitystate);
                    }


                    // The body is bound last, after the post and item, with the highlighted text
                    // when a query was given.
                    mBinding.setBody(postBody);

                } else {
                    mBinding.setIsLoading(true);
                    viewModel.HideProgress = false;
                }
                mBinding.executePendingBindings();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page will not finish loading now, so its dialog goes with the view.
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        savePostPosition();
    }
    // SAVE POST POSITION
    private void savePostPosition(){
        // Stores the vertical scroll of the scroll view, in pixels, keyed by the argument post id.
        g.SavePostPosition(mBinding.webViewScroll.getScrollY(), postId);
    }

    public static PostFragment forPost(int postId, @Nullable String searchQuery) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POST_ID, postId);
        // The query key is written only when given, which is how onActivityCreated tells an absent
        // query apart.
        if(searchQuery != null)
            args.putString(KEY_SEARCH_QUERY, searchQuery);
        fragment.setArguments(args);
        return fragment;
    }

    /*
    * Dismisses the loading dialog and restores the scroll position once the page is loaded
    */
    private class Client extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            super.onReceivedError(view, req, rerr);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(progressDialog != null)
                progressDialog.dismiss();
            // Only positive offsets scroll, so 0 from a new entry leaves the page at the top.
            if(postPosition > 0)
                mBinding.webViewScroll.scrollTo(0, postPosition);

        }
    }
}
