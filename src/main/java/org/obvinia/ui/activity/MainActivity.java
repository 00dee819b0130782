/*
 * Hosts the main screen: a bottom navigation bar that switches the home, activity-state and
 * settings fragments in R.id.main_frame, plus an audio player bar. navId records the selected tab
 * and steers showPost, onResume and onBackPressed. The show methods swap fragments through
 * replaceFragmentWithAnimation, while showActivityPost starts separate activities and checks
 * connectivity on the network executor for link and feed posts. On creation it applies the stored
 * language and window flags and starts the repository's data update, after a storage-permission
 * prompt if one is needed. It then opens a category or post named in the intent extras, as
 * onNewIntent also does.
 */
package org.obvinia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.PostFlags;
import org.obvinia.services.DataRepository;
import org.obvinia.services.ExoPlayerService;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.fragments.ActivityStateFragment;
import org.obvinia.ui.fragments.CategoryFragment;
import org.obvinia.ui.fragments.HomeFragment;
import org.obvinia.ui.fragments.PlayerFragment;
import org.obvinia.ui.fragments.PostFragment;
import org.obvinia.ui.fragments.SearchFragment;
import org.obvinia.ui.fragments.SearchOutcomeFragment;
import org.obvinia.ui.fragments.SettingFragment;
import org.obvinia.ui.fragments.TabFragment;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivityTag";
    private HomeFragment mHomeFragment;
    /**
     * Selected bottom tab: 1 home, 0 activity state, 2 settings; set by the navigation listener
     * and by the code that forces the home tab.
     */
    private int navId;
    private G g;
    private Language language;
    PlayerControlView audioPlayer;
    private ExoPlayerService exoPlayerService;
    private DataRepository _repository;
    private BottomNavigationView bottomNav;
    /**
     * Request code passed with the permission request; onRequestPermissionsResult matches it to
     * start the data update.
     */
    private final int StartingUpdateData = 1;
    /**
     * Holds this activity for the permission dialog's positive-button listener.
     */
    private Activity activity;
    AppExecutors appExecutors;

    /**
     * Each handled tab replaces main_frame without a back-stack entry and records navId; an
     * unknown item returns false, so the bar does not show it as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Home restores the fragment at the top of the back stack when GetLastFragment
                    // can find it by tag, otherwise a fresh HomeFragment.
                    Fragment currentFragment = GetLastFragment();
                    ft.replace(R.id.main_frame, currentFragment == null ? new HomeFragment() : currentFragment).commit();
                    navId = 1;
                    return true;
                case R.id.navigation_activity_view_state:
                    ft.replace(R.id.main_frame, new ActivityStateFragment()).commit();
                    navId = 0;
                    return true;
                case R.id.navigation_settings:
                    ft.replace(R.id.main_frame, new SettingFragment()).commit();
                    navId = 2;
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure anywhere in this block is only logged; the navigation setup below still runs.
        try {
            super.onCreate(savedInstanceState);
            g = new G(this);
            activity = this;
            // The stored language is read and applied before the layout is set.
            language = g.GetCurrentLanguage();
            g.SetApplicationLanguage(language.UniqueSeoCode);
            setContentView(R.layout.activity_main);
            if (g.IsViewScreenOn())
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Full screen is forced by clearing FLAG_FORCE_NOT_FULLSCREEN before adding
            // FLAG_FULLSCREEN.
            if (g.IsFullScreen()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            _repository = ((Mahdi) getApplicationContext()).getRepository();
            appExecutors = ((Mahdi) getApplicationContext()).getAppExecutors();

            // Needs g and _repository, so it must follow the lines above; it either starts the
            // data update at once or shows the permission dialog.
            getStoragePermissionGrantAlertDialogAndUpdateData();

            audioPlayer = findViewById(R.id.main_activity_audio_player);
            // The close button hides the bar and releases the player obtained from
            // ExoPlayerService.getInstance.
            findViewById(R.id.imageView_exo_main_audio_player_close).setOnClickListener(v -> {
                try {
                    audioPlayer.setVisibility(View.GONE);
                    exoPlayerService = ExoPlayerService.getInstance(MainActivity.this);
                    exoPlayerService.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting home fires the listener, which fills main_frame at once; the animated
        // HomeFragment at the end then replaces it, unless an extra opens something else first.
        bottomNav.setSelectedItemId(R.id.navigation_home);
        navId = 1;
        // Opens the category or post of a notification tapped while no MainActivity was running
        // (a new start reads the keys from its intent). The early return skips the default
        // HomeFragment below. Keys must match those read in onNewIntent, with the spelling
        // "ShowCatgory".
        if (savedInstanceState == null) savedInstanceState = getIntent().getExtras();
        if (savedInstanceState != null)
            if (savedInstanceState.containsKey("ShowCatgory")) {
                int Id = savedInstanceState.getInt("ShowCatgory");
                String Name = savedInstanceState.getString("Name");
                Category category = new Category();
                category.Id = Id;
                category.Name = Name;
                showCategory(category);
                return;
            } else if (savedInstanceState.containsKey("ShowPost")) {
                int PostId = savedInstanceState.getInt("ShowPost");
                String Title = savedInstanceState.getString("Title");
                int Flags = savedInstanceState.getInt("Flags");
                PostItem post = new PostItem(PostId, Title, null, Flags);
                showActivityPost(post, null, null);
                return;
            }
        replaceFragmentWithAnimation(new HomeFragment());
    }

    /**
     * Every path ends in _repository.StartingUpdateData. It runs directly when the box was ticked
     * before or permission is already held, after the system prompt on OK, and directly on Cancel.
     * Both buttons store the checkbox state, so a tick suppresses this dialog on later starts.
     */
    private void getStoragePermissionGrantAlertDialogAndUpdateData() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View checkBoxView = inflater.inflate(R.layout.ask_again_checkbox, null);
        boolean skipAskAgain = g.IsAskAgainCheckedForStoragePermission();
        CheckBox dontShowAgain = checkBoxView.findViewById(R.id.skip_ask_again);
        alertDialogBuilder.setView(checkBoxView);
        alertDialogBuilder.setTitle(getApplicationContext().getResources().getString(R.string.access_external_storage));

        alertDialogBuilder.setMessage(getApplicationContext().getResources().getString(R.string.access_external_storage_message));
        alertDialogBuilder.setPositiveButton(getApplicationContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On this path the update waits for onRequestPermissionsResult with request code
                // StartingUpdateData.
                G.IsStoragePermissionGranted(activity, StartingUpdateData);
                if (dontShowAgain.isChecked()) {
                    g.SetAskAgainCheckedForStoragePermission(true);
                } else {
                    g.SetAskAgainCheckedForStoragePermission(false);
                }
            }
        });
        alertDialogBuilder.setNegativeButton(getApplicationContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dontShowAgain.isChecked()) {
                    g.SetAskAgainCheckedForStoragePermission(true);
                } else {
                    g.SetAskAgainCheckedForStoragePermission(false);
                }
                _repository.StartingUpdateData();
            }
        });
        if (skipAskAgain || g.IsStoragePermissionGranted()) {
            _repository.StartingUpdateData();
        } else
            alertDialogBuilder.show();
    }

    /**
     * The four animations cover enter and exit plus the reversed pair used when the entry is
     * popped. A non-null name adds the transaction to the back stack so Back undoes it. The tag
     * lets findFragmentByTag locate the fragment later, which GetLastFragment needs when name and
     * tag match.
     */
    private void replaceFragmentWithAnimation(Fragment fragment
            , String name, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_right,
                R.animator.enter_from_right, R.animator.exit_to_left);
        if (name != null) ft.addToBackStack(name);
        ft.replace(R.id.main_frame, fragment, tag).commit();
    }

    /**
     * Replaces without a back-stack entry or tag, so Back cannot return to the previous fragment.
     */
    private void replaceFragmentWithAnimation(Fragment fragment) {
        replaceFragmentWithAnimation(fragment, null, null);
    }

    /**
     * Runs when an intent reaches the running activity: it resets to the home tab, then only adds
     * a category or post on top. Unlike onCreate, it has no HomeFragment fallback.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bottomNav.setSelectedItemId(R.id.navigation_home);
        navId = 1;
        if (intent != null && intent.getExtras() != null)
            if (intent.getExtras().containsKey("ShowCatgory")) {
                int Id = intent.getExtras().getInt("ShowCatgory");
                String Name = intent.getExtras().getString("Name");
                Category category = new Category();
                category.Id = Id;
                category.Name = Name;
                showCategory(category);
            } else if (intent.getExtras().containsKey("ShowPost")) {
                int PostId = intent.getExtras().getInt("ShowPost");
                String Title = intent.getExtras().getString("Title");
                int Flags = intent.getExtras().getInt("Flags");
                PostItem post = new PostItem(PostId, Title, null, Flags);
                showActivityPost(post, null, null);
            }
    }

    /**
     * The data update starts for request code StartingUpdateData whatever the grant results are;
     * other codes do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new G(this);
        switch (requestCode) {
            case StartingUpdateData:
                _repository.StartingUpdateData();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Opens a HomeFragment for one category; the back-stack name is the category name, with no
     * tag.
     */
    public void show(Category category) {
        HomeFragment homeFragment = HomeFragment.forCategory(category.Id);
        replaceFragmentWithAnimation(homeFragment, category.Name, null);
    }

    /**
     * The player fragment is not put on the back stack.
     */
    public void showPlayer(String source) {
        PlayerFragment playerFragment = PlayerFragment.forPlay(source);
        replaceFragmentWithAnimation(playerFragment);
    }

    /**
     * The search name doubles as the back-stack entry name, with no fragment tag.
     */
    public void showSearch(String Name) {
        SearchFragment searchFragment = SearchFragment.forSearch(Name);
        replaceFragmentWithAnimation(searchFragment, Name, null);
    }

    public void showSearchOutcome(String SearchText) {
        SearchOutcomeFragment searchOutcomeFragment = SearchOutcomeFragment.forSearch(SearchText);
        replaceFragmentWithAnimation(searchOutcomeFragment, SearchText, null);
    }

    /**
     * Name and tag are the same string. For example, id 5 named News gives Category_5_News, so
     * GetLastFragment can restore this fragment when Home is reselected.
     */
    public void showCategory(Category category) {
        CategoryFragment categoryFragment = CategoryFragment.forCategory(category.Id);
        final String tag = "Category_" + category.Id + "_" + category.Name;
        replaceFragmentWithAnimation(categoryFragment, tag, tag);
    }

    /**
     * Shows the audio bar and attaches the player; onResume calls this when the service reports
     * audio, and the close button set in onCreate hides the bar again.
     */
    public void showAudio(Player exoPlayer ) {
        try {
            audioPlayer.setVisibility(View.VISIBLE);
            audioPlayer.setPlayer(exoPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For layout click handlers: the view's tag must hold a Category. Only the name goes on the
     * back stack, with no tag, so GetLastFragment does not find this fragment.
     */
    public void showCategory(View view) {
        Category category = (Category) view.getTag();
        CategoryFragment categoryFragment = CategoryFragment.forCategory(category.Id);
        replaceFragmentWithAnimation(categoryFragment, category.Name, null);
    }

    /**
     * Opens a TabFragment for the category, with the category name as the back-stack name.
     */
    public void showTab(Category category) {
        TabFragment tabFragment = TabFragment.forCategory(category.Id);
        replaceFragmentWithAnimation(tabFragment, category.Name, null);
    }

    /**
     * Switches to the home tab first when another tab is selected. Selecting fires the navigation
     * listener, which replaces main_frame before the post is stacked on top.
     */
    public void showPost(PostItem post, @Nullable String searchText) {
        if (navId != 1) {
            bottomNav.setSelectedItemId(R.id.navigation_home);
            navId = 1;
        }
        PostFragment postFragment = PostFragment.forPost(post.Id, searchText);
        // Example: post 7 titled Intro gives Post_7_Intro, used as both back-stack name and
        // fragment tag.
        final String tag = "Post_" + post.Id + "_" + post.Title;
        replaceFragmentWithAnimation(postFragment, tag, tag);
    }

    /**
     * Delegates to the static form, whose order is (categoryId, searchText).
     */
    public void showActivityPost(PostItem post, @Nullable String searchText, @Nullable Integer categoryId) {
        showActivityPost(this, post, categoryId, searchText);
    }

    /**
     * Static so it can run with any Context. Posts flagged RSS_FEED, LINK or WEB_LINK_VIEW need
     * the network: connectivity is checked on the networkIO executor and the activity start is
     * posted back to the main thread. All other posts open PostActivity directly on the calling
     * thread.
     */
    public static void showActivityPost(Context context, PostItem post, Integer categoryId, String searchText) {
        Mahdi mahdi = (Mahdi) Mahdi.getAppContext().getApplicationContext();
        AppExecutors appExecutors = mahdi.getAppExecutors();

        if (CommonHelper.isInFlags(post.Flags, PostFlags.RSS_FEED.getValue()) || CommonHelper.isInFlags(post.Flags, PostFlags.LINK.getValue()) || CommonHelper.isInFlags(post.Flags, PostFlags.WEB_LINK_VIEW.getValue())) {
            appExecutors.networkIO().execute(() -> {
                if (CommonHelper.isConnectedToNetwork(context)) {
                    // When several flags are set, RSS_FEED wins over LINK, and LINK over
                    // WEB_LINK_VIEW.
                    if (CommonHelper.isInFlags(post.Flags, PostFlags.RSS_FEED.getValue())) {
                        appExecutors.mainThread().execute(() -> {
                            Intent intentRssFeedActivity = new Intent(context, RssFeedActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("POST_ID", post.Id);
                            intentRssFeedActivity.putExtras(bundle);
                            context.startActivity(intentRssFeedActivity);
                        });
                    } else if (CommonHelper.isInFlags(post.Flags, PostFlags.LINK.getValue())) {
                        Mahdi app = (Mahdi) context.getApplicationContext();
                        // The link is read from the repository on the network thread, before
                        // switching to the main thread.
                        String link = app.getRepository().GetPostBodyLinkUrl(post.Id);
                        appExecutors.mainThread().execute(() -> {
                            G g = new G(context);
                            // A Google Drive link opens in WebViewActivity when the device has no
                            // Google account; any other link goes to g.ShowAppByUrl.
                            if (link.toLowerCase().contains("https://drive.google.com") && !g.deviceHasGoogleAccount()) {
                                Intent intentWebViewActivity = new Intent(context, WebViewActivity.class);
                                intentWebViewActivity.putExtra("UrlAddress", link);
                                context.startActivity(intentWebViewActivity);
                            } else {
                                g.ShowAppByUrl(link);
                            }
                        });
                    } else {
                        // WEB_LINK_VIEW posts get the same PostActivity extras as the branch
                        // below.
                        appExecutors.mainThread().execute(() -> {
                            Intent intentPostActivity = new Intent(context, PostActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("post_id", post.Id);
                            if (categoryId != null) {
                                bundle.putInt("category_id", categoryId);
                            }
                            bundle.putString("search_query", searchText);
                            intentPostActivity.putExtras(bundle);
                            context.startActivity(intentPostActivity);
                        });
                    }
                } else
                    appExecutors.mainThread().execute(() -> {
                        Toast.makeText(context, context.getResources().getString(R.string.internet_need_for_view), Toast.LENGTH_LONG).show();
                    });
            });
        } else {
            // Extras: post_id always, category_id only when given, and search_query even when it
            // is null.
            Intent intentPostActivity = new Intent(context, PostActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("post_id", post.Id);
            if (categoryId != null) {
                bundle.putInt("category_id", categoryId);
            }
            bundle.putString("search_query", searchText);
            intentPostActivity.putExtras(bundle);
            context.startActivity(intentPostActivity);
        }
    }

    /**
     * Reads the name of the top back-stack entry and looks up a fragment whose tag equals it. It
     * returns null for an empty stack, for entries added without a matching tag (show, showSearch,
     * showTab), or on any exception.
     */
    private Fragment GetLastFragment() {
        try {
            int lastIdxBackStackEntryPos = getSupportFragmentManager().getBackStackEntryCount() - 1;
            if (lastIdxBackStackEntryPos < 0) return null;
            FragmentManager.BackStackEntry backEntry =
                    getSupportFragmentManager().getBackStackEntryAt(lastIdxBackStackEntryPos);
            String lastTag = backEntry.getName();
            return getSupportFragmentManager().findFragmentByTag(lastTag);
        } catch (Exception e) {
            return null;
        }
    }

    private void RemoveOldFragment(String tag) {
        try {
            Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (oldFragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(oldFragment);
                ft.commit();
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Reapplies the stored language on every resume. It rebuilds ActivityStateFragment when that
     * tab was selected and shows the audio bar again if ExoPlayerService reports audio.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            language = g.GetCurrentLanguage();
            g.SetApplicationLanguage(language.UniqueSeoCode);
            if (navId == 0) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new ActivityStateFragment()).commit();
            }
            exoPlayerService = ExoPlayerService.getInstance(this);
            if (exoPlayerService.isAudio()){
                showAudio(exoPlayerService.getPlayer());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // The exit confirmation appears when Back is pressed on a tab other than home, or on home
        // with an empty back stack. A CategoryFragment on top always gets
        // SubCategoryHandlePrevious; the default back action also runs only when it has no
        // navigation items.
        if (navId == 1 && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The last entry of getFragments is treated as the fragment on top.
            if(fragments.size() - 1 >= 0){
                Fragment f = fragments.get(fragments.size() - 1);
                if (f instanceof CategoryFragment) {
                    CategoryFragment categoryFragment = (CategoryFragment) f;
                    if (categoryFragment.getNavigationItemCount() == 0)
                        super.onBackPressed();
                    categoryFragment.SubCategoryHandlePrevious();
                } else
                    super.onBackPressed();
            }else
                super.onBackPressed();
        } else
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // MainActivity.super reaches the base implementation from the
                            // listener, bypassing this override, so confirming does not show the
                            // dialog again.
                            MainActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();

    }
}
