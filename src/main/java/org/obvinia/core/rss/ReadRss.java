/*
 * Downloads an RSS document on an AsyncTask worker thread and walks it with a pull parser to
 * collect FeedItem objects. On the UI thread it then installs a vertical list layout, a spacing
 * decoration and FeedsAdapter on the given RecyclerView. doInBackground hands its list to
 * onPostExecute, and the two share no other state.
 */
package org.obvinia.core.rss;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.obvinia.core.CommonHelper;

/**
 * Fetches an RSS 2.0 feed in the background, reads its channel items and shows them in the
 * RecyclerView with FeedsAdapter. A feed that cannot be read shows an empty list.
 */
public class ReadRss extends AsyncTask<Void, Void, ArrayList<FeedItem>>
{
    private static final String TAG = "ReadRss";

    private final Context context;
    private final RecyclerView recyclerView;
    private final String address;

    public ReadRss(Context context, RecyclerView recyclerView, String address)
    {
        this.context = context;
        this.recyclerView = recyclerView;
        this.address = address;
    }

    @Override
    protected ArrayList<FeedItem> doInBackground(Void... voids)
    {
        ArrayList<FeedItem> feedItems = new ArrayList<>();
        HttpURLConnection connection = null;
        try
        {
            // The address goes through CommonHelper.CompleteSiteURLAddress before the connection
            // opens; a bad URL or a network error lands in the catch below.
            connection = (HttpURLConnection) new URL(CommonHelper.CompleteSiteURLAddress(address)).openConnection();
            try (InputStream inputStream = connection.getInputStream())
            {
                XmlPullParser parser = Xml.newPullParser();
                // A null encoding lets the parser detect the encoding from the document.
                parser.setInput(inputStream, null);
                // Fields are read only between <item> and </item>; the channel's own title is
                // skipped.
                boolean inItem = false;
                String title = null, description = null, pubDate = null;
                // Each nextText call below leaves the parser on that element's end tag, so next()
                // moves past it.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
                {
                    if (event == XmlPullParser.START_TAG)
                    {
                        String name = parser.getName();
                        if ("item".equals(name))
                        {
                            inItem = true;
                            // Reset at each item start, so a missing child gives null rather than
                            // the previous item's value.
                            title = description = pubDate = null;
                        }
                        else if (inItem && "title".equals(name))
                            title = parser.nextText();
                        else if (inItem && "description".equals(name))
                            description = parser.nextText();
                        else if (inItem && "pubDate".equals(name))
                            pubDate = parser.nextText();
                    }
                    else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName()))
                    {
                        inItem = false;
                        // An item is added only at its end tag, so an unclosed last item is not
                        // added.
                        feedItems.add(new FeedItem(title, description, pubDate));
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Items parsed before the failure stay in the list and are still returned.
            Log.e(TAG, "Reading feed " + address + " failed", ex);
        }
        finally
        {
            // Runs after try-with-resources has already closed the stream.
            if (connection != null)
                connection.disconnect();
        }
        return feedItems;
    }

    @Override
    protected void onPostExecute(ArrayList<FeedItem> feedItems)
    {
        // 8 dp in pixels, truncated: density 2.0 gives 16, and 2.625 gives 21.
        int space = (int) (8 * context.getResources().getDisplayMetrics().density);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new VerticalSpace(space));
        recyclerView.setAdapter(new FeedsAdapter(context, feedItems));
    }
}
