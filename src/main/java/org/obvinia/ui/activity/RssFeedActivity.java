/*
 * Shows an RSS feed linked from a post: the post id extra selects a post from DataRepository, the
 * first VIL match in its body is taken, and if it is a link, ReadRss loads that URL into the
 * recycler view. Without a positive post id the screen stays empty.
 */
package org.obvinia.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.enums.VILStatus;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.core.models.Post;
import org.obvinia.core.rss.ReadRss;
import org.obvinia.services.DataRepository;

public class RssFeedActivity extends AppCompatActivity {

    public static final String PostIdKey = "POST_ID";

    Context context;
    DataRepository dataRepository;
    AppExecutors appExecutors;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_feed);

        // Switches to fullscreen only when the window does not already have the fullscreen flag.
        if ((this.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.context = this;

        //region Detect intent to get post_id
        Bundle extras = getIntent().getExtras();
        int postId = 0;
        if (extras != null && extras.containsKey(PostIdKey)) {
            postId = extras.getInt(PostIdKey);

        }
        //endregion

        if (postId > 0) {
            dataRepository = DataRepository.getInstance(((Mahdi) Mahdi.getAppContext()).getDatabase());
            // The observer stays registered, so each emitted version of the post runs ReadRss
            // again.
            dataRepository.GetObserverPost(postId).observe(this, new Observer<Post>() {
                @Override
                public void onChanged(Post post) {
                    List<HtmlVILMatchItem> htmlVILMatchItems = CommonHelper.GetHtmlVILMatches(post.Body);
                    if (htmlVILMatchItems.size() > 0) {
                        // Only the first match counts; later links in the body are ignored, and a
                        // first match that is not a link shows nothing.
                        HtmlVILMatchItem rssUrl = htmlVILMatchItems.get(0);

                        if (rssUrl.VILStatus == VILStatus.Link) {
                            recyclerView = findViewById(R.id.rss_recycler_view);
                            new ReadRss(context, recyclerView, rssUrl.Url).execute();
                        }

                    }
                }
            });
        }

    }
}
