/*
 * Methods called from the onclick handlers and scripts of a post page. File paths and items arrive
 * Base64-encoded and are decoded through CommonHelper before use. Decoded paths open the player
 * activity, the post activity's audio player or the PDF viewer, while decoded URLs or JSON items
 * stop or start download services kept in the download collection. Methods marked
 * @JavascriptInterface run on a WebView background thread, not the UI thread.
 */
package org.obvinia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;

import org.obvinia.G;
import org.obvinia.R;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.services.DownloadServiceForWebView;
import org.obvinia.services.DownloadServiceForWebViewCollection;
import org.obvinia.ui.activity.PlayerActivity;
import org.obvinia.ui.activity.PostActivity;

/**
 * JavaScript bridge exposed to post web views as "Android"
 */
public class WebAppInterface {
    /**
     * Context and app are both derived from the WebView given to the constructor; mView is kept so
     * new downloads can bind to this page.
     */
    Context mContext;
    WebView mView;
    G app;

    /**
     * Instantiate the interface and set the context
     */
    WebAppInterface(WebView webView) {
        mView = webView;
        mContext = mView.getContext();
        app = new G(mContext);
    }

    /**
     * Show a toast from the web page
     */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens PlayerActivity with the decoded path under the SOURCE key when it is a URL or an
     * existing file; otherwise nothing happens.
     */
    @JavascriptInterface
    public void ShowPlayer(String filePath) {

        String path = CommonHelper.Base64Decode(filePath);
        if (CommonHelper.isUrlAddress(path) || new File(path).exists()) {
            if (path != null) {
                Intent intent = new Intent(mContext, PlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SOURCE", path);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.file_not_exist_for_view), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The WebView's context must be a PostActivity; any other host fails the cast.
     */
    @JavascriptInterface
    public void ShowAudioPlayerInPostActivity(String filePath) {

        String path = CommonHelper.Base64Decode(filePath);
        if (CommonHelper.isUrlAddress(path) || new File(path).exists()) {
            ((PostActivity) mContext).initializeAudioPlayer(path);
        }
    }

    /**
     * Unlike ShowPlayer, accepts only existing local files; anything else shows a not-found toast.
     */
    @JavascriptInterface
    public void ShowPdf(String filePath) {

        File file = new File(CommonHelper.Base64Decode(filePath));
        if (file.exists()) {
            app.ShowPdf(file);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.file_not_exist_for_view), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The argument is the Base64 form of the download URL; with no matching service the call does
     * nothing, and errors are only printed.
     */
    @JavascriptInterface
    public void StopDownload(String link) {
        try {
            DownloadServiceForWebView downloadService = DownloadServiceForWebViewCollection.getDownloadServiceByUrl(CommonHelper.Base64Decode(link));
            if (downloadService != null) {
                downloadService.cancelDownload();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The argument is Base64-encoded JSON of an HtmlVILMatchItem. Without network or site access
     * nothing happens; otherwise a new service bound to this page is added to the collection and
     * started at once.
     */
    @JavascriptInterface
    public void DownloadFile(String item) {
        if (!CommonHelper.isNetworkAndSiteAvailable(mContext, true).IsNetworkAndSiteAvailable) {
            return;
        }
        Gson gson = new Gson();
        String json = CommonHelper.Base64Decode(item);
        HtmlVILMatchItem htmlVILMatchItem = gson.fromJson(json, HtmlVILMatchItem.class);
        DownloadServiceForWebView downloadService = new DownloadServiceForWebView(mView, htmlVILMatchItem);
        DownloadServiceForWebViewCollection.getInstance().add(downloadService);
        downloadService.DownloadStart();
    }

}
