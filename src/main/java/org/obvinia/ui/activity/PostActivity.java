/*
 * Shows one post: onCreate reads the post, category and search extras, builds PostViewModel, wires
 * search, bookmark, previous/next, night mode and zoom controls, and creates a Fetch instance for
 * downloads. subscribeToModel handles the first post emitted. It marks the search query, picks a
 * saved scroll offset from a bookmark or the recent-views list, turns PDF links into paused
 * downloads grouped by post id, and binds the rest of the body. Client restores that offset once
 * the page loads. onResume lists the post's downloads in FileAdapter and attaches fetchListener,
 * which onPause detaches after saving the scroll offset.
 */
package org.obvinia.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.ActivityState;
import org.obvinia.core.models.BookMark;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.LastViewState;
import org.obvinia.core.models.Post;
import org.obvinia.databinding.ActivityPostBinding;
import org.obvinia.services.ExoPlayerService;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.adapters.FileAdapter;
import org.obvinia.ui.models.ActionListener;
import org.obvinia.viewmodel.PostViewModel;
import org.jetbrains.annotations.NotNull;

/**
 * Also the ActionListener that FileAdapter rows call back into for pause, resume, remove and retry
 * of a download.
 */
public class PostActivity extends AppCompatActivity implements ActionListener {

    public static final String TAG = "PostActivityViewModel";

    /**
     * Intent extra keys read in onCreate; the category id and search query are only read when the
     * post id key is present, otherwise they stay 0 and null.
     */
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_SEARCH_QUERY = "search_query";

    /**
     * Namespace for this screen's Fetch instance, so its downloads are kept apart from other Fetch
     * namespaces.
     */
    private static final String FETCH_NAMESPACE = "DownloadListInPostActivity";
    /**
     * Placeholder eta and speed passed to fileAdapter.update for every download event except
     * onProgress, which supplies real values.
     */
    private static final long UNKNOWN_REMAINING_TIME = -1;
    private static final long UNKNOWN_DOWNLOADED_BYTES_PER_SECOND = 0;

    private ActivityPostBinding mBinding;
    /**
     * Bookmark entry for the current post, or null when it is not bookmarked; refreshed on each
     * bookmark click and when the post loads.
     */
    private BookMark activityViewState;
    private LastViewState lastViewState;
    private G g;
    private Context context;
    private Language language;
    private ProgressDialog progressDialog;
    private FileAdapter fileAdapter;

    private String searchQuery;
    /**
     * Body actually shown: the post body after search marking, with matched PDF link text removed
     * by getFetchRequests.
     */
    private String postBody;
    /**
     * Vertical scroll offset to restore once the page finishes loading; 0 means stay at the top.
     */
    private int postPosition;

    private Fetch fetch;
    private AppExecutors appExecutors;

    private int postId = 0;
    private int categoryId = 0;
    private ImageView mp3PlayerControllerCloseImageView;

    /**
     * Request code passed to requestPermissions in onResumeDownload and matched again in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 313;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initialize object
        try {
            context = this;

            // The application language is set before setContentView, so the layout inflates under
            // the chosen language.
            g = new G(context);
            language = g.GetCurrentLanguage();
            g.SetApplicationLanguage(language.UniqueSeoCode);

            if (g.IsViewScreenOn()) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); ////Turn on Screen
            }

            mBinding = DataBindingUtil.setContentView(this, R.layout.activity_post);
            this.appExecutors = ((Mahdi) getApplication()).getAppExecutors();

            // Clears the forced non-fullscreen flag before adding FLAG_FULLSCREEN so the window
            // goes fullscreen.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //region Detect intent to get post_id
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                if (extras.containsKey(KEY_POST_ID)) {
                    this.postId = extras.getInt(KEY_POST_ID);
                    if (extras != null && extras.containsKey(KEY_CATEGORY_ID)) {
                        this.categoryId = extras.getInt(KEY_CATEGORY_ID);
                    }

                    if (extras.containsKey(KEY_SEARCH_QUERY)) {
                        this.searchQuery = extras.getString(KEY_SEARCH_QUERY);
                    } else
                        this.searchQuery = null;
                }
            }
            //endregion

            //region ViewModel
            PostViewModel model = ViewModelProviders.of(this, new PostViewModel.Factory(getApplication(), postId, categoryId))
                    .get(PostViewModel.class);
            //endregion

            //region xml
            activityViewState = null;
            // The view model is bound before any listener or observer reads it through
            // mBinding.getViewModel().
            mBinding.setViewModel(model);

            language = g.GetCurrentLanguage();

            /* check for search query */
            if (this.searchQuery != null)
                mBinding.activityPostSearchBox.setText(this.searchQuery);

            //region active search button
            mBinding.activityPostSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Marks from the stored post's original Body each time, so a new query
                    // replaces earlier marks instead of stacking on them.
                    Post post = mBinding.getPost();
                    if (post != null) {
                        Editable userQuery = mBinding.activityPostSearchBox.getText();
                        String postBody = CommonHelper.MarkString(post.Body, userQuery.toString(), language.UniqueSeoCode);
                        mBinding.setBody(postBody);
                    }
                }
            });
            //endregion

            //region active fab button
            mBinding.fab.setOnClickListener(view -> {
                Post post = mBinding.getPost();
                if (post != null) {
                    ActivityState activityState = g.GetActivityState();
                    // Looks the bookmark up again on every click, so a toggle made elsewhere since
                    // loading is taken into account.
                    activityViewState = activityState.getBookMark(mBinding.getPost().Id);

                    if (activityViewState == null) {
                        // A new bookmark starts at position 0; removing it and re-adding it resets
                        // the saved position.
                        activityState.getBookMark().add(new BookMark(post.Id, post.Title, 0, post.Flags));
                        mBinding.fab.setImageResource(R.drawable.ic_bookmark_24px);
                        g.SaveActivityState(activityState);
                    } else {
                        activityState.getBookMark().remove(activityViewState);
                        g.SaveActivityState(activityState);
                        mBinding.fab.setImageResource(R.drawable.ic_bookmark_border_24px);
                    }
                }
            });
            //endregion

            //region Get Previous Post
            mBinding.fabPreviousPost.setOnClickListener(view -> {
                // The tag is the PostItem stored by the PreviousPost observer in subscribeToModel;
                // the button is hidden when there is none.
                PostItem previousPost = (PostItem) view.getTag();
                // Navigation only happens while the activity is at least STARTED; the new post
                // opens in a fresh activity and this one finishes.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    MainActivity.showActivityPost(PostActivity.this, previousPost, categoryId, null);
                    finish();
                }
            });
            //endregion

            //region Get Next Post
            mBinding.fabNextPost.setOnClickListener(view -> {
                PostItem nextPost = (PostItem) view.getTag();
                // Same as the previous-post button, using the PostItem stored by the NextPost
                // observer, with no search query passed on.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    MainActivity.showActivityPost(PostActivity.this, nextPost, categoryId, null);
                    finish();
                }
            });
            //endregion

            //region Set Post Zoom
            mBinding.nightSwitch.setChecked(g.IsNightMode());
            // Night mode is applied by reopening the current post with the same category and
            // search query, then finishing this instance. Before the post has loaded only the
            // setting changes, and the page is then built with it.
            mBinding.nightSwitch.setOnClickListener(view -> {
                g.SetNightMode(((Switch) view).isChecked());
                Post post = mBinding.getPost();
                if (post != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    PostItem postItem = new PostItem(post.Id, post.Title, post.EditedOn, post.Flags);
                    MainActivity.showActivityPost(PostActivity.this, postItem, categoryId, this.searchQuery);
                    finish();
                }
            });

            mBinding.postTextZoomIn.setOnClickListener(view -> {
                // The new value is written to the view model (which updates the percentage label),
                // to g, and straight to the WebView settings, so the change shows without a
                // reload.
                int newZoom = model.getPostZoomValue().getValue() + Mahdi.ZoomStep;

                model.getPostZoomValue().setValue(newZoom);
                g.SetPostTextZoom(newZoom);
                mBinding.webViewPostBody.getSettings().setTextZoom(newZoom);
            });

            mBinding.postTextZoomOut.setOnClickListener(view -> {
                int newZoom = model.getPostZoomValue().getValue() - Mahdi.ZoomStep;
                // Rejects any step that would go below 40, so 40 is the lowest zoom reachable with
                // this button.
                if (newZoom < 40)
                    return;

                model.getPostZoomValue().setValue(newZoom);
                g.SetPostTextZoom(newZoom);
                mBinding.webViewPostBody.getSettings().setTextZoom(newZoom);
            });
            //endregion

            //region webView
            mBinding.webViewPostBody.setWebViewClient(new PostActivity.Client());
            //endregion

            //region Subscribe to model
            subscribeToModel(model);
            //endregion

            //region mp3 player controller
            mp3PlayerControllerCloseImageView = findViewById(R.id.imageView_exo_mp3_player_close);
            // Closing the mini player releases the shared ExoPlayerService and hides its view;
            // initializeAudioPlayer shows it again.
            mp3PlayerControllerCloseImageView.setOnClickListener(view -> {
                ExoPlayerService.getInstance(context).release();
                mBinding.exoMp3PlayerView.setVisibility(View.GONE);
            });
            //endregion

            mBinding.setLifecycleOwner(this);
            //endregion

            //region File Download

            fileAdapter = new FileAdapter(this);

            // Up to 4 downloads run at once through an OkHttp downloader in parallel mode.
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                    .setDownloadConcurrentLimit(4)
                    .setHttpDownloader(new OkHttpDownloader(Downloader.FileDownloaderType.PARALLEL))
                    .setNamespace(FETCH_NAMESPACE)
                    .setNotificationManager(new DefaultFetchNotificationManager(this) {
                        @NotNull
                        @Override
                        public Fetch getFetchInstanceForNamespace(@NotNull String namespace) {
                            // Notifications for any namespace are tied to this activity's own
                            // Fetch instance, which is assigned just below before any download
                            // exists.
                            return fetch;
                        }
                    })
                    .build();

            fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Downloads are allowed on any network type.
            fetch.setGlobalNetworkType(NetworkType.ALL);

            mBinding.downloadRecycler.setAdapter(fileAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion

    }

    /**
     * Keeps every navigation inside the app's own handling: shouldOverrideUrlLoading always
     * returns true, so the WebView never follows a link by itself.
     */
    private class Client extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        // to specify that our WebView will handle the page loading
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Case-insensitive match on a fixed host string; matching URLs load in this WebView,
            // anything else goes to g.ShowAppByUrl.
            if (url.toLowerCase().contains("content-site.example")) {
                view.loadUrl(url);
            } else {
                g.ShowAppByUrl(url);
            }
            return true;
        }

        // hide the loading dialog and restore the saved scroll position
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (postPosition > 0) {
                // Scrolling waits 350 ms after the page finishes, and only runs for a positive
                // saved offset.
                mBinding.nestedScrollView.postDelayed(() -> mBinding.nestedScrollView.scrollTo(0, postPosition), 350);
            }
        }
    }

    /**
     * Connects the view model's LiveData to the screen; every observer uses this activity as
     * lifecycle owner, so none receives updates after it is destroyed.
     */
    private void subscribeToModel(PostViewModel model) {

        model.NextPost.observe(this, new Observer<PostItem>() {

            @Override
            public void onChanged(PostItem postItem) {
                if (postItem != null) {
                    mBinding.fabNextPost.show();
                    // The tag is read back by the next-post click listener in onCreate.
                    mBinding.fabNextPost.setTag(postItem);
                } else {
                    mBinding.fabNextPost.hide();
                }
            }
        });

        model.PreviousPost.observe(this, new Observer<PostItem>() {

            @Override
            public void onChanged(PostItem postItem) {
                if (postItem != null) {
                    mBinding.fabPreviousPost.show();
                    mBinding.fabPreviousPost.setTag(postItem);
                } else {
                    mBinding.fabPreviousPost.hide();
                }
            }
        });

        model.getPostZoomValue().observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer zoom) {
                // Shows the zoom as a percentage, e.g. a value of 110 shows as 110%.
                mBinding.postTextZoom.setText(zoom + "%");
            }
        });

        // Handles only the first value emitted: the observer removes itself at the end, even when
        // that value is null.
        model.getObservablePost().observe(this, new Observer<Post>() {

            @Override
            public void onChanged(@Nullable Post post) {
                try {
                    if (post != null) {

                        // Cancelable loading dialog, dismissed in Client.onPageFinished or onDestroy.
                        progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.loading_data), true, true);

                        model.setPost(post);
                        // Reset before the lookups below, so a post with no bookmark or last-view
                        // entry opens at the top.
                        postPosition = 0;

                        String postBody = post.Body;

                        if (searchQuery != null && !searchQuery.isEmpty()) {
                            postBody = CommonHelper.MarkString(postBody, searchQuery, language.UniqueSeoCode);
                        }

                        mBinding.setPost(post);

                        ActivityState activityState = g.GetActivityState();
                        activityViewState = activityState.getBookMark(post.Id);
                        // A bookmark's saved position wins, and in that case the recent-views list
                        // is left untouched.
                        if (activityViewState != null) {
                            mBinding.fab.setImageResource(R.drawable.ic_bookmark_24px);
                            postPosition = activityViewState.Position;
                        } else {
                            List<LastViewState> lastViewStates = activityState.getLastViewState();
                            if (lastViewStates == null)
                                lastViewStates = new ArrayList<>();

                            lastViewState = activityState.getLastViewState(post.Id);
                            if (lastViewState != null) {
                                postPosition = lastViewState.Position;
                                // Moves an existing entry to the front, so the list stays ordered
                                // from most to least recently viewed, with no duplicates for the
                                // same post.
                                lastViewStates.remove(lastViewState);
                                lastViewStates.add(0, lastViewState);
                            } else {
                                lastViewStates.add(0, new LastViewState(post.Id, post.Title, 0, post.Flags));

                                // store only last 24 views
                                // Only new entries trim the list, one item at a time: 24 entries
                                // plus a new one makes 25, and the oldest (last) is dropped.
                                if (lastViewStates.size() > Mahdi.MaxLastActivityViewStateCount)
                                    lastViewStates.remove(lastViewStates.size() - 1);
                            }
                            g.SaveActivityState(activityState);
                        }

                        // The marked body is stored in the field before enqueueDownloads, because
                        // getFetchRequests reads and trims this field; binding it afterwards shows
                        // the body without the PDF links.
                        PostActivity.this.postBody = postBody;
                        enqueueDownloads();

                        mBinding.setBody(PostActivity.this.postBody);
                    }

                    mBinding.executePendingBindings();

                    // Later changes to the post do not rebuild the page.
                    model.getObservablePost().removeObserver(this);
                } catch (Exception e) {
                    throw e;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the download whose id onResumeDownload stored in the view model; a denial, an
        // empty result or any other request code shows an indefinite snackbar instead.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetch.resume(mBinding.getViewModel().DownloadId);
        } else {
            Snackbar.make(mBinding.downloadRecycler, R.string.permission_not_enabled, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    /**
     * Parses postBody into VIL matches, stores them on the view model for getHtmlVILMatchItem, and
     * builds one request per link ending in .pdf (case-insensitive). Each request points at the
     * completed site URL and a local path under the app content folder.
     */
    private List<Request> getFetchRequests() {
        final List<Request> requests = new ArrayList<>();

        //Get list of all files in post
        mBinding.getViewModel().htmlVILMatchItems = CommonHelper.GetHtmlVILMatches(postBody);

        for (HtmlVILMatchItem item : mBinding.getViewModel().htmlVILMatchItems) {

            // create path to save file
            File dirPath = new File(g.GetStorageAppPathWithContentFolder(), CommonHelper.ChangeUrlToPath(item.Url));
            String path = dirPath.getPath();
            switch (item.VILStatus) {
                case Link:

                    //queue pdf links for download
                    if (item.Url.toLowerCase().endsWith(".pdf")) {
                        Request request = new Request(CommonHelper.CompleteSiteURLAddress(item.Url), path);
                        // The download is added to Fetch without starting; the user starts it from
                        // the list, which goes through onResumeDownload.
                        request.setDownloadOnEnqueue(false);
                        requests.add(request);

                        //remove matched link from the post body
                        postBody = postBody.replace(item.Matched, "");
                    }
                    break;
            }
        }

        return requests;
    }

    private void enqueueDownloads() {
        // Requests are grouped under the post id so onResume can find them again with
        // getDownloadsInGroup.
        final List<Request> requests = getFetchRequestWithGroupId(this.postId);
        fetch.enqueue(requests, updatedRequests -> {
            //Request were successfully enqueued for downloading.
        });
    }

    private List<Request> getFetchRequestWithGroupId(final int groupId) {
        final List<Request> requests = getFetchRequests();
        for (Request request : requests) {
            request.setGroupId(groupId);
        }
        return requests;
    }

    /**
     * Forwards every Fetch event to FileAdapter: onAdded creates a row paired with its HTML match
     * item, the other events refresh that row.
     */
    private final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(@NotNull Download download) {
            fileAdapter.addDownload(download, getHtmlVILMatchItem(download.getUrl()));
        }

        @Override
        public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onCompleted(@NotNull Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            super.onError(download, error, throwable);
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            fileAdapter.update(download, etaInMilliSeconds, downloadedBytesPerSecond);
        }

        @Override
        public void onPaused(@NotNull Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onResumed(@NotNull Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onCancelled(@NotNull Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onRemoved(@NotNull Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onDeleted(@NotNull Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    };

    /**
     * Returns the first item whose completed URL equals the given one exactly (case-sensitive), or
     * null.
     */
    private HtmlVILMatchItem getHtmlVILMatchItem(String url) {
        // Searches the list that getFetchRequests last stored on the view model.
        for (HtmlVILMatchItem item : mBinding.getViewModel().htmlVILMatchItems) {
            if (url.equals(CommonHelper.CompleteSiteURLAddress(item.Url))) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll offset under the post id, then detaches the listener that onResume
        // attaches, so the adapter gets no events while paused.
        savePostPosition();
        fetch.removeListener(fetchListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            //Check change in language
            language = g.GetCurrentLanguage();
            g.SetApplicationLanguage(language.UniqueSeoCode);

            //region update fetch
            fetch.getDownloadsInGroup(postId, downloads -> {
                ArrayList<Download> list = new ArrayList<>(downloads);
                Collections.sort(list, (first, second) -> {

                    long firstValue = first.getCreated();
                    long secondValue = second.getCreated();
                    // Three-way compare of creation times: 100 against 200 gives -1, so the
                    // download created at 100 comes first.
                    return firstValue < secondValue ? -1 : (firstValue == secondValue ? 0 : 1);
                });

                for (Download download : list) {
                    fileAdapter.addDownload(download, getHtmlVILMatchItem(download.getUrl()));
                }
            }).addListener(fetchListener);
            //endregion

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still open if the page never finished, then closes this
        // activity's Fetch instance.
        if (progressDialog != null)
            progressDialog.dismiss();
        fetch.close();
    }

    private void savePostPosition() {
        g.SavePostPosition(mBinding.nestedScrollView.getScrollY(), this.postId);
    }

    //region listeners

    @Override
    public void onPauseDownload(int id) {
        fetch.pause(id);
    }

    @Override
    public void onResumeDownload(int id) {
        // The id is stored on the view model because the permission result arrives in a separate
        // callback that needs it.
        mBinding.getViewModel().DownloadId = id;
        // From API 23 the storage permission is requested at runtime and
        // onRequestPermissionsResult resumes the download; on older versions it resumes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        } else {
            fetch.resume(id);
        }
    }

    @Override
    public void onRemoveDownload(int id) {
        fetch.remove(id);
    }

    @Override
    public void onRetryDownload(int id) {
        fetch.retry(id);
    }

    /**
     * Runs on the main thread executor, so it can be called from any thread. It shows the player
     * view and starts ExoPlayerService with the post title and the given URL.
     */
    public void initializeAudioPlayer(String audioUrl) {

        appExecutors.mainThread().execute(() -> {
            try {
                mBinding.exoMp3PlayerView.setVisibility(View.VISIBLE);

                // Reads the current post's title, so it expects the post to be bound already.
                ExoPlayerService exoPlayerService = ExoPlayerService.getInstance(PostActivity.this, mBinding.getPost().Title);

                exoPlayerService.init(PostActivity.this, mBinding.exoMp3PlayerView, audioUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //endregion
}
