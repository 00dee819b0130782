/*
 * Downloads a file referenced in a WebView page and updates the page through jQuery scripts as the
 * download progresses. The constructor builds the full URL, a local path under the app's content
 * folder and a Base64 match id, all from the item's URL; the scripts use the match id to select
 * placeholder elements. DownloadStart runs the inner AsyncTask on the shared thread pool.
 * onPreExecute inserts a progress template, doInBackground publishes even percentages, and
 * onPostExecute either shows the result by file type or restores the template on failure.
 * Completion, failure and cancellation each remove this instance from
 * DownloadServiceForWebViewCollection.
 */
package org.obvinia.services;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

import org.obvinia.G;
import org.obvinia.R;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.enums.VILStatus;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.services.models.OnDownloadFinishEventListener;

public class DownloadServiceForWebView {

    private final String fileURL;
    private final String destinationFile;
    private final G g;
    private WebView webView;
    private final HtmlVILMatchItem matchItem;
    private String matchId;
    private DownloadFileAsync downloadFileAsync;
    private final DownloadServiceForWebView baseClass;
    private final String div;
    /**
     * Holds -1 before the task starts, then the last published even percentage. isDownloading
     * treats 0 through 99 as in progress.
     */
    private int progressState;

    public static final String TAG = "Download File Service";

    public static final String CloseProgress = "CloseProgress";
    public static final String PreExecute = "PreExecute";
    private OnDownloadFinishEventListener onDownloadFinishEventListener;

    public DownloadServiceForWebView(WebView webView,
                                     HtmlVILMatchItem htmlVILMatchItem) {
        this.g = new G(webView.getContext());
        this.fileURL = CommonHelper.CompleteSiteURLAddress(htmlVILMatchItem.Url);
        // The local file path comes from ChangeUrlToPath of the raw item URL, resolved under the
        // storage folder supplied by G.
        this.destinationFile = new File(g.GetStorageAppPathWithContentFolder(), CommonHelper.ChangeUrlToPath(htmlVILMatchItem.Url)).getPath();
        this.webView = webView;
        try {
            // If encoding throws, matchId stays null, and string concatenation then writes the
            // text null into the div and every script selector.
            this.matchId = CommonHelper.Base64Encode(htmlVILMatchItem.Url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.matchItem = htmlVILMatchItem;
        // Empty placeholder tagged with the match id. A CloseProgress update puts it back into the
        // page.
        this.div = "<div match='" + matchId + "'></div>";
        // Kept so the inner task can pass this outer instance to the collection when it removes
        // itself.
        this.baseClass = this;
        this.progressState = -1;
    }

    public HtmlVILMatchItem getMatchItem() {
        return matchItem;
    }

    public String getMatchId() {
        return matchId;
    }

    public boolean cancelDownload() {
        // Acts only on an active task: one must exist, must not already be cancelled, and
        // progressState must be 0 to 99. It then deletes any partial file, removes this service
        // from the collection, lets WebViewService restore the item's template and returns true.
        // At progressState -1 or 100 it returns false and does nothing.
        if (downloadFileAsync != null && !downloadFileAsync.isCancelled() && isDownloading()) {
            downloadFileAsync
                    .cancel(true);
            File file = new File(destinationFile);
            if (file.exists()) {
                file.delete();
            }
            DownloadServiceForWebViewCollection.removeDownloadServiceForWebView(baseClass);
            WebViewService.ChangeVILTemplate(matchItem, webView);
            return true;
        }
        return false;
    }

    public boolean isDownloading() {
        // Example: -1 before the start and 100 after the last chunk of a file of known length both
        // give false; 0 right after onPreExecute gives true.
        return progressState >= 0 && progressState < 100;
    }

    public void setWebView(WebView webView) {
        // The previous WebView is destroyed before it is replaced, so callers must not use the old
        // view afterwards; later scripts go to the new one.
        this.webView.destroy();
        this.webView = null;
        this.webView = webView;

    }

    public void setOnDownloadFinishEventListener(OnDownloadFinishEventListener onDownloadFinishEventListener) {
        this.onDownloadFinishEventListener = onDownloadFinishEventListener;
    }

    public void DownloadStart() {
        // Instantiate the task
        downloadFileAsync = new DownloadFileAsync();

        // THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of queuing on
        // AsyncTask's serial default executor.
        downloadFileAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                fileURL);
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before doInBackground starts, so isDownloading returns true
            // immediately.
            progressState = 0;
            publishProgress(PreExecute);
        }

        @Override
        protected String doInBackground(String... url) {
            int count;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL downloadUrl = new URL(CommonHelper.GetUnicodeFileNameFromURL(fileURL));
                URLConnection urlConnection = downloadUrl.openConnection();
                urlConnection.connect();

                int lengthOfFile = urlConnection.getContentLength();

                inputStream = new BufferedInputStream(downloadUrl.openStream());


                File file = new File(destinationFile);
                File parent = new File(file.getParent());
                if (!parent.exists())
                    parent.mkdirs();

                fileOutputStream = new FileOutputStream(destinationFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // With an unknown length (zero or negative) progress stays 0. Otherwise, for
                    // example, 3,000 of 12,000 bytes gives 25.
                    int progress = lengthOfFile > 0 ? (int) (total * 100 / lengthOfFile) : 0;

                    // Only even percentages that differ from the last one are published.
                    // progressState already holds 0 from onPreExecute, so at most 50 updates (2,
                    // 4, ... 100) reach the page.
                    if (progress % 2 == 0)
                        if (progressState != progress) {
                            publishProgress("" + progress);
                            progressState = progress;
                        }

                    fileOutputStream.write(data, 0, count);
                }


                inputStream.close();
                fileOutputStream.close();

                return null;
            } catch (Exception ex) {
            }
            // Reached only when the try block threw. The streams are closed, the partial file is
            // deleted and CloseProgress is returned.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File file = new File(destinationFile);
            if (file.exists()) {
                file.delete();
            }
            return CloseProgress;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            try {
                switch (progress[0]) {
                    case PreExecute:
                        // The progress template replaces every element whose match attribute
                        // equals the id. Later percentage updates select elements whose pmatch
                        // attribute holds the same id.
                        String script = "$(\"" + WebViewService.ProgressTemplate(matchId) + "\" ).replaceAll( \"[match='" + matchId + "']\" );";
                        CommonHelper.RunJavascriptCode(webView, script);
                        break;
                    case CloseProgress:
                        // Puts the empty placeholder div back in place of the element carrying
                        // this match id.
                        CommonHelper.RunJavascriptCode(webView, "$( \"" + div + "\" ).replaceAll( \"[match='" + matchId + "']\" );");
                        break;
                    default:
                        // For progress "40", the script sets the width to 40% and aria-valuenow to
                        // 40 on each .progress-bar inside elements whose pmatch is this id.
                        CommonHelper.RunJavascriptCode(webView, "$( \"[pmatch='" + matchId + "'] .progress-bar\").css('width', " + progress[0] + "+'%').attr('aria-valuenow', " + progress[0] + ");");

                }
            } catch (Exception ex) {
                // A script error is logged and dropped, so one failed update does not stop later
                // ones.
                Log.e(TAG, ex.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A failed download gives its download button back, as a cancel does.
                if (CloseProgress.equals(result)) {
                    DownloadServiceForWebViewCollection.removeDownloadServiceForWebView(baseClass);
                    WebViewService.ChangeVILTemplate(matchItem, webView);
                    return;
                }
                // For images, the originally matched HTML is reused with the remote URL swapped
                // for the local path. Double quotes become single quotes so the HTML fits inside
                // the double-quoted jQuery string.
                if (matchItem.VILStatus == VILStatus.Image) {
                    String script = "$(\"" + matchItem.Matched.replace(matchItem.Url, destinationFile).replaceAll("\"", "'") + "\").replaceAll( \"[match='" + matchId + "']\" );";
                    CommonHelper.RunJavascriptCode(webView, script);
                } else if (matchItem.Url.toLowerCase().endsWith(".pdf")) {
                    CommonHelper.RunJavascriptCode(webView, "$(\"<button type='button' class='btn btn-default btn-lg' " +
                            "onclick='Android.ShowPdf(\\\"" + CommonHelper.Base64Encode(destinationFile) + "\\\")'><span class='glyphicon glyphicon-open-file' style='font-size: 20px' aria-hidden='true'>" + webView.getContext().getResources().getString(R.string.view_pdf_file) + "</span></button>\").replaceAll( \"[match='" + matchId + "']\" );");
                } else if (CommonHelper.isVideoFileSupport(matchItem.Url)) {
                    CommonHelper.RunJavascriptCode(webView, "$(\"<button type='button' class='btn btn-default btn-lg' onclick='Android.ShowPlayer(\\\"" + CommonHelper.Base64Encode(destinationFile) + "\\\")'>" +
                            "<span class='glyphicon glyphicon-play-circle' style='font-size: 20px' aria-hidden='true'></span>" +
                            "</button>\").replaceAll( \"[match='" + matchId + "']\" );");
                } else if (CommonHelper.isAudioFileSupport(matchItem.Url)) {
                    CommonHelper.RunJavascriptCode(webView, "$(\"<button type='button' class='btn btn-default btn-lg' onclick='Android.ShowAudioPlayerInPostActivity" +
                            "(\\\"" + CommonHelper.Base64Encode(destinationFile) + "\\\")'>" +
                            "<span class='glyphicon glyphicon-headphones' style='font-size: 20px' aria-hidden='true'></span>" +
                            "</button>\").replaceAll( \"[match='" + matchId + "']\" );");
                }
                // Only successful downloads reach this point. A file type matched by none of the
                // branches above leaves the page element unchanged but still notifies the listener
                // and removes the service.
                if (onDownloadFinishEventListener != null)
                    onDownloadFinishEventListener.onFinishEvent();
                DownloadServiceForWebViewCollection.removeDownloadServiceForWebView(baseClass);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            }

        }
    }


}
