/*
 * Turns matched video, image, PDF and MP3 references in post HTML into Bootstrap-styled button
 * markup whose onclick handlers call an Android JavaScript bridge, and later fills in each file's
 * download size. ShowVILTemplate rewrites an HTML string, while ChangeVILTemplate swaps elements
 * already rendered in the WebView by running jQuery there. Both key elements by a Base64 form of
 * the item URL, stored in a match attribute. For video, PDF and MP3 items they post, half a second
 * later, a setFileSize call that fetches sizes on the network executor and writes each result into
 * the span whose size_id equals that key.
 */
package org.obvinia.services;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.services.models.WebViewFileSize;

/**
 * Instances only carry the target WebView for setFileSize; all template building is static.
 */
public class WebViewService {
    private final AppExecutors appExecutors;

    private WebView webView;
    private Context context;

    /**
     * Takes its executors from the application object, so the application must be a Mahdi before
     * any instance is built.
     */
    public WebViewService(WebView view){
        webView = view;
        context = webView.getContext();
        appExecutors = ((Mahdi)Mahdi.getAppContext()).getAppExecutors();
    }

    /**
     * Items are fetched one after another on the network executor. Each finished fetch posts its
     * own main-thread update, so spans fill in as results arrive rather than all at once. The
     * items' Size fields are written on the background thread.
     */
    public void setFileSize(List<WebViewFileSize> items) {
        appExecutors.networkIO().execute(() -> {
            try {
                for (WebViewFileSize item : items) {
                    item.Size = getFileSize(item.Url);
                    // The lambda captures this iteration's item, so each posted update uses its
                    // own Id and Size even after the loop has moved on.
                    appExecutors.mainThread().execute(() -> {
                        // Size is in bytes and is divided by 1000 with integer division, then
                        // grouped by the default locale. For example, 2,345,678 bytes gives "2,345
                        // kb", and any size below 1000, or the 0 returned on failure, gives "0
                        // kb". jQuery replaceAll swaps every element with a matching size_id for
                        // the new span, which keeps the same size_id so a later call can replace
                        // it again.
                        String js = "$(\"<span size_id = '" + item.Id + "'>" + String.format("%,d kb", item.Size / 1000) + "</span>\")" +
                                ".replaceAll( \"[size_id='" + item.Id + "']\" );";
                        CommonHelper.RunJavascriptCode(webView, js);
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Reads the length from the response's Content-Length header; the stream is opened only to be
     * closed, and the body is not read. Any IOException is printed and turned into 0.
     */
    public static long getFileSize(String fileURL) throws IOException {
        long size = 0;
        try {
            URL url = new URL(fileURL);
            URLConnection connection = url.openConnection();
            connection.connect();
            // URLConnection reports -1 when the header is absent or the length exceeds
            // Integer.MAX_VALUE, and that -1 is widened to long as is.
            size = connection.getContentLength();
            InputStream mediaStream = connection.getInputStream();
            mediaStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return 0L;
        }

        return size;
    }

    /**
     * Attribute values use single quotes and onclick arguments use &quot;, keeping the markup free
     * of raw double quotes so ChangeVILTemplate can wrap it in a double-quoted JavaScript string.
     * Root match is the replacement key; the size_id span is filled by setFileSize. Returns null
     * if encoding throws.
     */
    public static String GetVideoHtmlTemplate(HtmlVILMatchItem postIMGItem, String matchId) {
        String newChild = null;
        try {
            // Two Base64 values go in: the URL alone for the play button, and the whole item
            // serialized by Gson for the download button, so the bridge's DownloadFile receives
            // every field of the item.
            newChild = "<div match='" + matchId + "' class='panel panel-default'>" +
                    "<div class='panel-body text-center'>" +
                    "<div class='btn-toolbar vertical-align text-center' role='toolbar'>" +
                    "<div class='btn-group' role='group'>" +
                    "<button type='button' class='btn btn-default btn-lg' onclick='Android.ShowPlayer(&quot;" + CommonHelper.Base64Encode(postIMGItem.Url) + "&quot;)'>" +
                    "<span class='glyphicon glyphicon-play-circle'>" +
                    "</span>" +
                    "</button>" +
                    "</div>" +
                    "<div class='btn-group' role='group'>" +
                    "<span class='glyphicon glyphicon-facetime-video gi-3x'>" +
                    "</span>" +
                    "</div>" +
                    "<div class='btn-group' role='group'>" +
                    "<button type='button' class='btn btn-default btn-lg' onclick='Android.DownloadFile(&quot;" + CommonHelper.Base64Encode(new Gson().toJson(postIMGItem, HtmlVILMatchItem.class)) + "&quot;)'>" +
                    "<span class='glyphicon glyphicon-download'>" +
                    "</span>" +
                    "</button>" +
                    "</div>" +
                    "</div>" +
                    "<span size_id='" + matchId + "'></span>" +
                    "</div>" +
                    "</div>";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return newChild;
    }

    /**
     * Returns currentHtml with every occurrence of Matched replaced by the item's template. Links
     * not ending in .pdf or .mp3, in any case, leave the HTML unchanged.
     */
    public static String ShowVILTemplate(HtmlVILMatchItem postIMGItem, View view, String currentHtml) {
        // Collects only items whose file size should be shown; image items never add to it.
        List<WebViewFileSize> listOfUrl = new ArrayList<WebViewFileSize>();
        // Starts as the input, so an unsupported link or an encoding failure returns the HTML
        // unchanged.
        String imgHtml = currentHtml;

        String newChild = null;
        try {
            // The same key serves as the match attribute, the size_id and the WebViewFileSize id,
            // tying the replaced markup to the later size lookup.
            String matchId = CommonHelper.Base64Encode(postIMGItem.Url);
            switch (postIMGItem.VILStatus) {
                case Video:
                    newChild = GetVideoHtmlTemplate(postIMGItem, matchId);
                    // String.replace swaps every literal occurrence of Matched, so repeated
                    // references to the same media all become blocks sharing one matchId.
                    imgHtml = currentHtml.replace(postIMGItem.Matched, newChild);

                    // CompleteSiteURLAddress is applied only to the address fetched for its size;
                    // the markup keeps the URL as the item holds it.
                    listOfUrl.add(new WebViewFileSize(CommonHelper.CompleteSiteURLAddress(postIMGItem.Url), matchId));
                    break;
                case Image:
                    // Android Base64 with DEFAULT breaks its output into lines. The newlines are
                    // turned into '&' so the value stays on one line inside the single-quoted
                    // onclick attribute.
                    newChild =
                            "<button type='button' match='" + matchId + "' class='btn btn-default btn-lg' onclick='Android.DownloadFile(&quot;" + Base64.encodeToString(new Gson().toJson(postIMGItem, HtmlVILMatchItem.class).getBytes("UTF-8"), Base64.DEFAULT).replace('\n', '&') + "&quot;)'>" +
                                    "<span class='glyphicon glyphicon-picture' style='font-size: 20px' aria-hidden='true'>" +
                                    "</span>" +
                                    "</button>";
                    imgHtml = currentHtml.replace(postIMGItem.Matched, newChild);
                    break;
                case Link:
                    // The extension test ignores case, so "FILE.PDF" takes this branch. Any other
                    // extension leaves newChild null and the HTML untouched.
                    if (postIMGItem.Url.toLowerCase().endsWith(".pdf")) {
                        newChild =
                                "<button type='button' match='" + matchId + "' class='btn btn-default btn-lg' onclick='Android.DownloadFile(&quot;" + Base64.encodeToString(new Gson().toJson(postIMGItem, HtmlVILMatchItem.class).getBytes("UTF-8"), Base64.DEFAULT).replace('\n', '&') + "&quot;)'>" +
                                        "<span class='glyphicon glyphicon-save-file' style='font-size: 20px' aria-hidden='true'>" +
                                        view.getContext().getResources().getString(R.string.download_pdf_file) +
                                        "</span>" +
                                        "<br/>" +
                                        "<span size_id='" + matchId + "'>" +
                                        "</span>" +
                                        "</button>";
                        imgHtml = currentHtml.replace(postIMGItem.Matched, newChild);

                        listOfUrl.add(new WebViewFileSize(CommonHelper.CompleteSiteURLAddress(postIMGItem.Url), matchId));
                    } else if (postIMGItem.Url.toLowerCase().endsWith(".mp3")) {
                        newChild = GetAudioHtmlTemplate(postIMGItem, matchId);
                        imgHtml = currentHtml.replace(postIMGItem.Matched, newChild);

                        listOfUrl.add(new WebViewFileSize(CommonHelper.CompleteSiteURLAddress(postIMGItem.Url), matchId));
                    }
                    break;
            }

            // The size lookup is deferred by 500 ms on the view's queue. The view is cast to
            // WebView only when there are sizes to fetch, so it must be a WebView whenever a
            // video, PDF or MP3 item is passed.
            view.postDelayed(() -> {
                if (listOfUrl.size() > 0)
                    new WebViewService((WebView) view).setFileSize(listOfUrl);
            }, 500);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return imgHtml;
    }

    public static void ChangeVILTemplate(HtmlVILMatchItem postIMGItem, WebView view) {
        try {
            ((Mahdi) Mahdi.getAppContext()).getAppExecutors().mainThread().execute(() -> {
                List<WebViewFileSize> listOfUrl = new ArrayList<WebViewFileSize>();
                try {
                    String matchId = CommonHelper.Base64Encode(postIMGItem.Url);
                    // Locals declared in one case, such as js and newChild, stay in scope for the
                    // later cases of this switch; each case assigns them before use.
                    switch (postIMGItem.VILStatus) {
                        case Video:
                            // The template is placed inside a double-quoted JavaScript string and
                            // handed to jQuery. jQuery replaces every element whose match
                            // attribute equals matchId, including a ProgressTemplate block built
                            // with the same id.
                            String js = "$(\"" + GetVideoHtmlTemplate(postIMGItem, matchId) + "\")" +
                                    ".replaceAll( \"[match='" + matchId + "']\" );";
                            CommonHelper.RunJavascriptCode(view, js);

                            listOfUrl.add(new WebViewFileSize(CommonHelper.CompleteSiteURLAddress(postIMGItem.Url), matchId));
                            break;
                        case Image:
                            String newChild =
                                    "<button type='button' match='" + matchId + "' class='btn btn-default btn-lg' onclick='Android.DownloadFile(&quot;" + Base64.encodeToString(new Gson().toJson(postIMGItem, HtmlVILMatchItem.class).getBytes("UTF-8"), Base64.DEFAULT).replace('\n', '&') + "&quot;)'>" +
                                            "<span class='glyphicon glyphicon-picture' style='font-size: 20px' aria-hidden='true'>" +
                                            "</span>" +
                                            "</button>";

                            // Uses the same selector as the video case; image items get no size
                            // lookup afterwards.
                            js = "$(\"" + newChild + "\")" +
                                    ".replaceAll( \"[match='" + matchId + "']\" );";
                            CommonHelper.RunJavascriptCode(view, js);
                            break;
                        case Link:
                            if (postIMGItem.Url.toLowerCase().endsWith(".pdf")) {
                                newChild =
                                        "<button type='button' match='" + matchId + "' class='btn btn-default btn-lg' onclick='Android.DownloadFile(&quot;" + Base64.encodeToString(new Gson().toJson(postIMGItem, HtmlVILMatchItem.class).getBytes("UTF-8"), Base64.DEFAULT).replace('\n', '&') + "&quot;)'>" +
                                                "<span class='glyphicon glyphicon-save-file' style='font-size: 20px' aria-hidden='true'>" +
                                                view.getContext().getResources().getString(R.string.download_pdf_file) +
                                                "</span>" +
                                                "<br/>" +
                                                "<span size_id='" + matchId + "'>" +
                                                "</span>" +
                                                "</button>";

                                js = "$(\"" + newChild + "\")" +
                                        ".replaceAll( \"[match='" + matchId + "']\" );";
                                CommonHelper.RunJavascriptCode(view, js);

                                listOfUrl.add(new WebViewFileSize(CommonHelper.CompleteSiteURLAddress(postIMGItem.Url), matchId));
                            } else if (postIMGItem.Url.toLowerCase().endsWith(".mp3")) {
                                newChild = GetAudioHtmlTemplate(postIMGItem, matchId);

                                js = "$(\"" + newChild + "\")" +
                                        ".replaceAll( \"[match='" + matchId + "']\" );";
                                CommonHelper.RunJavascriptCode(view, js);

                                listOfUrl.add(new WebViewFileSize(CommonHelper.CompleteSiteURLAddress(postIMGItem.Url), matchId));
                            }
                            break;
                    }

                    if (listOfUrl.size() > 0) {
                        view.postDelayed(() -> new WebViewService(view).setFileSize(listOfUrl), 500);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The outer div carries match, so ChangeVILTemplate's [match=...] selector can later replace
     * the whole block. The inner progress div uses pmatch, an attribute that selector does not
     * hit. The bar starts at width 0%, and the stop button passes matchId back through
     * Android.StopDownload.
     */
    public static String ProgressTemplate(String matchId){
        return "<div match='" + matchId + "'>" +
                    "<p><button type='button' class='btn btn-default btn-lg' onclick='Android.StopDownload(&quot;" + matchId + "&quot;);'><span class='glyphicon glyphicon-stop' aria-hidden='true'></span></button></p>" +
                    "<div class='progress' pmatch='" + matchId + "'>" +
                        "<div class='progress-bar' role='progressbar' aria-valuenow='0' aria-valuemin='0' aria-valuemax='100' style='width: 0%;'>" +
                        "</div>" +
                    "</div>" +
                "</div>";
    }

    /**
     * Same layout as the video template, but with a headphone icon and
     * Android.ShowAudioPlayerInPostActivity on the play button. Both onclick calls end with a
     * semicolon, and null is returned when encoding throws.
     */
    public static String GetAudioHtmlTemplate(HtmlVILMatchItem postIMGItem, String matchId) {
        String newChild = null;
        try {
            newChild = "<div match='" + matchId + "' class='panel panel-default'>" +
                    "<div class='panel-body text-center'>" +
                    "<div class='btn-toolbar vertical-align text-center' role='toolbar'>" +
                    "<div class='btn-group' role='group'>" +
                    "<button type='button' class='btn btn-default btn-lg' onclick='Android.ShowAudioPlayerInPostActivity(&quot;" + CommonHelper.Base64Encode(postIMGItem.Url) + "&quot;);'>" +
                    "<span class='glyphicon glyphicon-play-circle'>" +
                    "</span>" +
                    "</button>" +
                    "</div>" +
                    "<div class='btn-group' role='group'>" +
                    "<span class='glyphicon glyphicon-headphones gi-3x'>" +
                    "</span>" +
                    "</div>" +
                    "<div class='btn-group' role='group'>" +
                    "<button type='button' class='btn btn-default btn-lg' onclick='Android.DownloadFile(&quot;" + CommonHelper.Base64Encode(new Gson().toJson(postIMGItem, HtmlVILMatchItem.class)) + "&quot;);'>" +
                    "<span class='glyphicon glyphicon-download'>" +
                    "</span>" +
                    "</button>" +
                    "</div>" +
                    "</div>" +
                    "<span size_id='" + matchId + "'></span>" +
                    "</div>" +
                    "</div>";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return newChild;
    }

}
