/*
 * Lists recently viewed entries and bookmarks from the stored activity state in one adapter, with
 * a tab choosing which list is shown. On view creation the last-viewed list is bound at once. A
 * disk-executor task then looks up each entry's post path and a short body, and copies those onto
 * the state stored at that point. Tab selection and removal both re-read the stored state through
 * g, so each works on a fresh copy. Removal picks the list by the selected tab position and saves
 * before updating the adapter.
 */
package org.obvinia.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.ActivityState;
import org.obvinia.core.models.ActivityViewState;
import org.obvinia.core.models.BookMark;
import org.obvinia.core.models.LastViewState;
import org.obvinia.databinding.FragmentActivityStateBinding;
import org.obvinia.services.DataRepository;
import org.obvinia.services.models.PostItem;
import org.obvinia.services.models.PostPathData;
import org.obvinia.ui.ActivityViewStateClickCallback;
import org.obvinia.ui.RemoveActivityViewStateClickCallback;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.adapters.ActivityViewStateAdapter;

public class ActivityStateFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    private G g;
    private DataRepository mRepository;
    private AppExecutors appExecutors;
    private FragmentActivityStateBinding mBinding;
    private ActivityViewStateAdapter activityViewStateAdapter;
    /**
     * Number of body characters asked from GetPostBodySubString for each entry, before the result
     * goes through CommonHelper.truncateBody.
     */
    private final int lengthBodyShow = 400;
    private final String TAG = "ActivityStateFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, g, executors and repository are all set here, so the tab listener and both
        // click callbacks depend on onCreateView having run.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_activity_state, container, false);
        g = new G(getContext());
        appExecutors = ((Mahdi) Mahdi.getAppContext()).getAppExecutors();
        mRepository = ((Mahdi) Mahdi.getAppContext()).getRepository();

        mBinding.activityTabLayout.addOnTabSelectedListener(this);

        // The first tab's list is shown first, and this same state object is the one the
        // background task fills in.
        ActivityState activityState = g.GetActivityState();

        activityViewStateAdapter = new ActivityViewStateAdapter(activityViewStateClickCallback, removeActivityViewStateClickCallback);
        activityViewStateAdapter.setActivityViewStateList(activityState.getLastViewState());
        mBinding.activityViewStateList.setAdapter(activityViewStateAdapter);

        // Repository lookups run on the disk executor. Their results reach storage only through
        // the single SaveActivityState call after both loops, copied onto the state stored by then.
        appExecutors.diskIO().execute(() -> {
            try {
                for (LastViewState lastViewState : activityState.getLastViewState()){
                    // Each entry costs two repository calls on the disk thread, path first and
                    // then body.
                    PostPathData postPathData = mRepository.GetPostPath(lastViewState.Id, "/");
                    // The root id is the last id of the path, e.g. Ids [7, 12, 30] gives root id
                    // 30; with empty Ids the root id is left as it was while the path is still
                    // set.
                    if(postPathData.Ids.size() > 0)
                        lastViewState.setRootId(postPathData.Ids.get(postPathData.Ids.size()-1));
                    lastViewState.setRoot(postPathData.Path);

                    String body = mRepository.GetPostBodySubString(lastViewState.Id, lengthBodyShow);
                    body = CommonHelper.truncateBody(body);
                    // A null or empty body after truncation keeps the entry's previous body.
                    if(body != null && !body.isEmpty())
                        lastViewState.setBody(body);

                }

                // Bookmarks go through the same lookup as the last-viewed entries.
                for (BookMark bookMark : activityState.getBookMark()){
                    PostPathData postPathData = mRepository.GetPostPath(bookMark.Id, "/");
                    if(postPathData.Ids.size() > 0)
                        bookMark.setRootId(postPathData.Ids.get(postPathData.Ids.size()-1));
                    bookMark.setRoot(postPathData.Path);

                    String body = mRepository.GetPostBodySubString(bookMark.Id, lengthBodyShow);
                    body = CommonHelper.truncateBody(body);
                    if(body != null && !body.isEmpty())
                        bookMark.setBody(body);
                }

                // Entries removed or added while the lookups ran stay as stored now; only the
                // roots and bodies found are carried over.
                ActivityState storedState = g.GetActivityState();
                // Entries are matched by Id, and an id with no looked-up counterpart yields null,
                // which copyLookups skips.
                for (LastViewState lastViewState : storedState.getLastViewState())
                    copyLookups(activityState.getLastViewState(lastViewState.Id), lastViewState);
                for (BookMark bookMark : storedState.getBookMark())
                    copyLookups(activityState.getBookMark(bookMark.Id), bookMark);
                g.SaveActivityState(storedState);

            }catch (Exception exception){
                // An exception in any lookup ends the whole task before SaveActivityState, so
                // nothing from this pass is stored.
                Log.e(TAG, "Activity state lookups failed", exception);
            }
        });

        return mBinding.getRoot();
    }

    /**
     * Copies the root and body looked up for an entry onto its stored copy; a stored entry that
     * was not looked up (null) keeps its own.
     */
    private static void copyLookups(ActivityViewState from, ActivityViewState to) {
        if (from == null)
            return;
        // All three fields move together, so an entry whose body lookup came back empty carries
        // over the body it was read with.
        to.setRootId(from.getRootId());
        to.setRoot(from.getRoot());
        to.setBody(from.getBody());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The state is read again on every tab switch, so removals and saved lookups show up in
        // the list.
        ActivityState activityState = g.GetActivityState();
        // Positions other than 0 and 1 leave the adapter as it is; each handled case first sets an
        // empty list, then the chosen one.
        switch (tab.getPosition()) {
            case 0:
                activityViewStateAdapter.setActivityViewStateList(new ArrayList<>());
                activityViewStateAdapter.setActivityViewStateList(activityState.getLastViewState());
                break;
            case 1:
                activityViewStateAdapter.setActivityViewStateList(new ArrayList<>());
                activityViewStateAdapter.setActivityViewStateList(activityState.getBookMark());
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private final ActivityViewStateClickCallback activityViewStateClickCallback = new ActivityViewStateClickCallback() {

        @Override
        public void onClick(ActivityViewState activityViewState) {
            // Clicks arriving while the fragment is below STARTED are dropped. The entry's root id
            // goes where the category fragments pass a category id, and Flags is cast to int for
            // PostItem.
            if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                ((MainActivity) getActivity()).showActivityPost(new PostItem(activityViewState.Id,
                                activityViewState.Title, null, (int) activityViewState.Flags),
                        null, activityViewState.getRootId());
            }
        }
    };

    private final RemoveActivityViewStateClickCallback removeActivityViewStateClickCallback = new RemoveActivityViewStateClickCallback() {

        @Override
        public void onClick(ActivityViewState activityViewState) {
            ActivityState activityState = g.GetActivityState();
            // The list that loses the entry follows the tab selected now. The state is saved even
            // when no matching entry is found, then the adapter drops the clicked item and
            // redraws.
            switch (mBinding.activityTabLayout.getSelectedTabPosition()) {
                case 0:
                    LastViewState lastViewState =
                            activityState.getLastViewState(activityViewState.Id);
                    if (lastViewState != null)
                        activityState.getLastViewState().remove(lastViewState);
                    g.SaveActivityState(activityState);
                    // The adapter item is removed by the clicked object itself, not by one re-read
                    // from storage.
                    activityViewStateAdapter.remove(activityViewState);
                    activityViewStateAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    BookMark bookMark = activityState.getBookMark(activityViewState.Id);
                    if (bookMark != null)
                        activityState.getBookMark().remove(bookMark);
                    g.SaveActivityState(activityState);
                    activityViewStateAdapter.remove(activityViewState);
                    activityViewStateAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
