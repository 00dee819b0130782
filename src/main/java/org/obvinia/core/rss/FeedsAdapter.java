/*
 * Binds a list of feed entries to RecyclerView rows, each showing a title, a date and an HTML
 * description rendered in a WebView. The description is wrapped in an asset HTML template chosen
 * by the current language's text direction, which is read once when the adapter is built. Links
 * tapped inside a description go to the inner client, which loads matching URLs in the row's
 * WebView and passes every other URL to g.ShowAppByUrl.
 */
package org.obvinia.core.rss;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.obvinia.G;
import org.obvinia.R;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Language;

public class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.MyViewHolder>
{
    Context context;
    /**
     * Read once in the constructor, so a later language change only affects the template choice in
     * a new adapter.
     */
    Language language;
    ArrayList<FeedItem> feedItems;
    G g;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        TextView Title;
        WebView Description;
        TextView Date;
        ImageView Thumbnail;
        CardView cardView;

        public MyViewHolder(View view)
        {
            super(view);
            Title = view.findViewById(R.id.title_text);
            Description = view.findViewById(R.id.description_text);
            Date = view.findViewById(R.id.date_text);
            cardView = view.findViewById(R.id.cardview);
        }
    }

    public FeedsAdapter(Context context,  ArrayList<FeedItem> feedItems)
    {
        this.feedItems = feedItems;
        this.context=context;
        g = new G(context);
        language = g.GetCurrentLanguage();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rss_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        FeedItem feedItem = feedItems.get(position);
        String description = feedItem.getDescription();
        holder.Title.setText(feedItem.getTitle());
        holder.Date.setText(feedItem.getPubDate());
        if(null!=description && !description.isEmpty())
        {
            // A null language fails the first test, so it gets the RTL template index-rtl.html;
            // only a non-null language with Rtl false gets index.html.
            String myhtml=language != null  && !language.Rtl ? CommonHelper.ReadTextFileFromAssets(context,"index.html") :CommonHelper.ReadTextFileFromAssets(context,"index-rtl.html");
            // The description goes in as raw HTML, wrapped in a container div, right after each
            // "<body>" in the template.
            myhtml=myhtml.replace("<body>","<body><div class='container'>"+description+"</div>");
            holder.Description.getSettings().setTextZoom(g.GetPostTextZoom());
            holder.Description.setBackgroundColor(Color.TRANSPARENT);
            holder.Description.setWebChromeClient(new WebChromeClient());
            holder.Description.setWebViewClient(new Client());
            // With the asset base URL, relative references in the template resolve to files in the
            // app's assets.
            holder.Description.loadDataWithBaseURL("file:///android_asset/", myhtml, "text/html", "UTF-8", null);
        }
        else
        {
            // A recycled row must not keep the previous item's description.
            holder.Description.loadUrl("about:blank");
        }

    }

    @Override
    public int getItemCount()
    {
        return feedItems.size();
    }

    private class Client extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // The URL is lowercased before the substring test, so the match ignores case.
            if (url.toLowerCase().contains("news.site.example"))
            {
                view.loadUrl(url);
            }
            else
            {
                g.ShowAppByUrl(url);
            }
            // Returning true stops the WebView's own loading in both branches, so the page only
            // opens through the explicit loadUrl above.
            return true;
        }

    }
}
