/*
 * Data-binding adapters that let layout XML drive views: toggling visibility, wiring WebViews and
 * loading local image files. The main path is loadData, which picks an HTML asset template by
 * language direction and night mode, rewrites each video, image and link match in the post body
 * into a local-file button, a local image path or a download progress placeholder, and loads the
 * result. Placeholders are backed by download services held in the collection's list; a delayed
 * task starts idle ones and re-binds running ones to the current WebView. Generated buttons call
 * the WebAppInterface bridge registered under the name Android.
 */
package org.obvinia.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.obvinia.G;
import org.obvinia.R;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.enums.VILStatus;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.PostFlags;
import org.obvinia.services.DownloadServiceForWebView;
import org.obvinia.services.DownloadServiceForWebViewCollection;
import org.obvinia.services.WebViewService;
import org.obvinia.ui.util.CircleTransform;

public class BindingAdapters {

    private static String TAG = "BindingAdapters";

    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        // Binding false removes the view from layout entirely (GONE) rather than only hiding it.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("setWebViewClient")
    public static void setWebViewClient(WebView webView, WebViewClient webViewClient) {

        webView.setWebViewClient(webViewClient);
    }

    @BindingAdapter("loadUrl")
    public static void loadUrl(WebView webView, String url) {

        webView.loadUrl(url);
    }

    /**
     * Wraps the body in a one-paragraph page whose paragraph style is justified and bold; the
     * transparent background lets the host layout show through.
     */
    @BindingAdapter("loadDataJustify")
    public static void loadDataJustify(WebView webView, String body) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        G g = new G(webView.getContext());
        // The empty paragraph is a slot: the body is inserted before its closing tag below, so the
        // body may itself contain HTML markup.
        String jsStyleJustify = "<!DOCTYPE html><html><head><meta charset=\"utf-8\" /><style>p {text-align: justify;font-weight: bold;}</style></head><body><p></p></body></html>";
        // For right-to-left languages the whole page body is switched to RTL direction.
        if (g.GetCurrentLanguage().Rtl) {
            jsStyleJustify = jsStyleJustify.replace("<body>", "<body dir='rtl'>");
        }
        String data = jsStyleJustify.replace("</p>", body + "</p>");
        // With a null base URL the WebView uses about:blank, so relative references in the body
        // have no real base to resolve against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @BindingAdapter("htmlToText")
    public static void htmlToText(TextView textView, String html) {
        // Renders the markup as styled text in the TextView rather than showing raw tags.
        textView.setText(Html.fromHtml(html));
    }

    /**
     * Builds and loads a post page from its HTML body. Null or empty data leaves the WebView
     * untouched, and any exception is logged and skips the load.
     */
    @BindingAdapter("loadData")
    public static void loadData(WebView webView, String data) {

        try {

            if (data == null || data.isEmpty()) {
                return;
            }

            G g = new G(webView.getContext());
            Language language = g.GetCurrentLanguage();
            String template;
            boolean nightMode = g.IsNightMode();
            // Four templates chosen by direction and night mode; a null language falls into the
            // RTL branch. Example: LTR language with night mode on gives index-night.html.
            if (language != null && !language.Rtl) {
                if (!nightMode) {
                    template = CommonHelper.ReadTextFileFromAssets(webView.getContext(), "index.html");
                } else {
                    template = CommonHelper.ReadTextFileFromAssets(webView.getContext(), "index-night.html");
                }
            } else {
                if (!nightMode) {
                    template = CommonHelper.ReadTextFileFromAssets(webView.getContext(), "index-rtl.html");
                } else {
                    template = CommonHelper.ReadTextFileFromAssets(webView.getContext(), "index-night-rtl.html");
                }
            }

            // The view's tag must hold the post's integer flags; a missing or non-Integer tag
            // throws here and the catch below abandons the load.
            int flag = (int) webView.getTag();

            webView.setBackgroundColor(Color.TRANSPARENT);

            WebSettings webSettings = webView.getSettings();

            // JavaScript is needed for the onclick handlers generated below, which call the
            // Android bridge.
            webSettings.setJavaScriptEnabled(true);

            // setTextZoom takes a percentage, so 100 means normal size.
            webSettings.setTextZoom(g.GetPostTextZoom());

            // Link-view posts show the first URL found in the body as a live page instead of
            // rendering the body. The bridge is removed first, so that page gets no Android
            // object; if no URL is found, nothing is loaded.
            if (CommonHelper.isInFlags(flag, PostFlags.WEB_LINK_VIEW.getValue())) {
                webView.removeJavascriptInterface("Android");
                String url = CommonHelper.getFirstUrl(data);
                if (url != null)
                    webView.loadUrl(url);
            } else {

                // Registered before the page is loaded, so the generated onclick handlers can
                // reach it as Android.
                webView.addJavascriptInterface(new WebAppInterface(webView), "Android");

                // Each match carries the matched HTML fragment, its URL and a video, image or link
                // status. Matches are handled in order, each rewriting finalData by plain string
                // replacement, so identical fragments are all replaced when the first of them is
                // handled.
                List<HtmlVILMatchItem> htmlVILMatches = CommonHelper.GetHtmlVILMatches(data);

                String finalData = data;
                // New download services are appended to this list, which the delayed task below
                // walks again.
                List<DownloadServiceForWebView> downloadServiceForWebViews = DownloadServiceForWebViewCollection.getInstance();
                // Ids of the progress placeholders put on this page, later used to pick which
                // running downloads to re-bind to this view.
                List<String> base64Urls = new ArrayList<>();

                for (HtmlVILMatchItem vilMatch : htmlVILMatches) {
                    // A match counts as local only if the mapped file exists and no download for
                    // its URL is running, so a file still being downloaded is not used.
                    File localFile = g.FindFileByURL(CommonHelper.ChangeUrlToPath(vilMatch.Url));
                    DownloadServiceForWebView downloadService = DownloadServiceForWebViewCollection.getDownloadServiceByUrl(vilMatch.Url);
                    boolean downloading = false;
                    if (downloadService != null) {
                        downloading = downloadService.isDownloading();
                    }
                    if (localFile != null && localFile.exists() && !downloading) {
                        // File is available locally
                        switch (vilMatch.VILStatus) {
                            case Video:
                                // Base64.DEFAULT breaks its output into lines, so newlines are
                                // swapped for '&' to keep the encoded path on one line inside the
                                // JavaScript string literal.
                                finalData = finalData.replace(vilMatch.Matched, "<button type=\"button\" class=\"btn btn-default btn-lg\" onclick=\"Android.ShowPlayer('" + Base64.encodeToString(localFile.getAbsolutePath().getBytes("UTF-8"), Base64.DEFAULT).replace('\n', '&') + "')\"><span class=\"glyphicon glyphicon-play-circle\" style=\"font-size: 20px\" aria-hidden=\"true\"></span></button>");
                                break;
                            case Image:
                                // Images keep their original markup, with the remote URL swapped
                                // for the absolute local path.
                                finalData = finalData.replace(vilMatch.Matched, vilMatch.Matched.replace(vilMatch.Url, localFile.getAbsolutePath()));
                                break;
                            case Link:
                                // Only .pdf and .mp3 links get buttons, checked
                                // case-insensitively; any other local link stays as written.
                                if (vilMatch.Url.toLowerCase().endsWith(".pdf")) {
                                    finalData = finalData.replace(vilMatch.Matched, "<button type=\"button\" class=\"btn btn-default btn-lg\" onclick=\"Android.ShowPdf('" + Base64.encodeToString(localFile.getAbsolutePath().getBytes("UTF-8"), Base64.DEFAULT).replace('\n', '&') + "')\"><span class=\"glyphicon glyphicon-open-file\" style=\"font-size: 20px\" aria-hidden=\"true\">" + webView.getContext().getResources().getString(R.string.view_pdf_file) + "</span></button>");
                                } else if (vilMatch.Url.toLowerCase().endsWith(".mp3")) {
                                    finalData = finalData.replace(vilMatch.Matched, "<button type=\"button\" class=\"btn btn-default btn-lg\" onclick=\"Android.ShowAudioPlayerInPostActivity('" + Base64.encodeToString(localFile.getAbsolutePath().getBytes("UTF-8"), Base64.DEFAULT).replace('\n', '&') + "')\"><span class=\"glyphicon glyphicon-headphones\" style=\"font-size: 20px\" aria-hidden=\"true\"></span></button>");
                                }
                                break;
                        }
                    } else {
                        // File is missing or still downloading

                        if (vilMatch.VILStatus == VILStatus.Image) {
                            // The Base64 form of the URL serves as the placeholder id passed to
                            // the progress template.
                            String base64Url = CommonHelper.Base64Encode(vilMatch.Url);
                            // A new download is queued only when none is running for this URL;
                            // either way the page shows a progress placeholder.
                            if (!downloading)
                                downloadServiceForWebViews.add(new DownloadServiceForWebView(webView, vilMatch));

                            finalData = finalData.replace(vilMatch.Matched, WebViewService.ProgressTemplate(base64Url));
                            base64Urls.add(base64Url);
                        } else {
                            String base64Url = CommonHelper.Base64Encode(vilMatch.Url);
                            // Video and link matches with an existing service, running or idle,
                            // show progress keyed by that service's own match id.
                            if (downloadService != null) {
                                String matchId = downloadService.getMatchId();
                                finalData = finalData.replace(vilMatch.Matched, WebViewService.ProgressTemplate(matchId));
                                base64Urls.add(matchId);
                            } else {
                                // With no service at all, ShowVILTemplate rewrites this match in
                                // finalData and returns the new text.
                                finalData = WebViewService.ShowVILTemplate(vilMatch, webView, finalData);
                            }
                        }
                    }

                }

                // Extra CSS goes in just before the head closes and the rewritten body right after
                // the body tag opens, so the template must contain both tags exactly as written.
                template = template.replace("</head>", "<style>.gi-3x{font-size: 2em;} .vertical-align " +
                        "{display: flex;align-items: center;} .img-responsive { margin: 0 auto;} p {text-align: justify;} video {max-width: 100%;height: auto;}</style></head>");
                template = template.replace("<body>", "<body>" + finalData);

                // Start pending downloads, or reattach running ones to this web view
                webView.postDelayed(() -> {
                    // Runs on the UI thread 500 ms after being posted, by which time the load
                    // below has been issued. Every service in the list is visited, not only those
                    // created for this page: idle ones are started, and running ones whose match
                    // id is among this page's placeholders are re-bound to this WebView.
                    if (downloadServiceForWebViews.size() > 0) {
                        for (DownloadServiceForWebView downloadService : downloadServiceForWebViews) {
                            if (!downloadService.isDownloading()) {
                                downloadService.DownloadStart();
                            } else {
                                for (String id : base64Urls) {
                                    if (id.equals(downloadService.getMatchId())) {
                                        downloadService.setWebView(webView);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, 500);

                // The asset base URL lets relative references in the template resolve to files in
                // the app's assets folder.
                webView.loadDataWithBaseURL("file:///android_asset/", template, "text/html", "UTF-8", null);
            }

        } catch (Exception ex) {
            // Any exception above ends here before the load, so the WebView keeps its previous
            // content.
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Loads a local image file into the view, scaled to the view's width with its aspect ratio
     * kept.
     */
    @BindingAdapter("bind:imageUrlTopShow")
    public static void loadImageTopShow(ImageView view, @Nullable String path) {

        try {

            // Proceeds only when the view's tag is the same String object as path and path is
            // non-empty; a view tagged for another item is left alone.
            if (view.getTag() != path || path == null || path.isEmpty()) {
                return;
            }
            Transformation transform = new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {

                    int desiredWidth = 0, scaledHeight;
                    double scaledWidth;
                    Bitmap result;

                    try {
                        // Example: an 800x600 source in a view 400 wide gives height (600/800)*400
                        // = 300, so the result is 400x300.
                        desiredWidth = view.getWidth();
                        scaledWidth = (source.getHeight() / (double) source.getWidth()) * desiredWidth;
                        scaledHeight = (int) scaledWidth;
                    } catch (Exception ex) {
                        ex.getMessage();
                        return source;
                    }

                    try {
                        // If the view has not been laid out its width is 0, createScaledBitmap
                        // throws, and the unscaled source is returned instead.
                        result = Bitmap.createScaledBitmap(source, desiredWidth, scaledHeight, false);
                        // Picasso requires a transform to recycle its input when it returns a
                        // different bitmap.
                        if (result != source) {

                            source.recycle();
                        }
                        return result;
                    } catch (Exception ex) {
                        ex.getMessage();
                        return source;
                    }
                }

                @Override
                public String key() {
                    // The cache key includes the current width, so the same file shown at two
                    // widths is cached as two entries.
                    return "transformation " + "desiredWidth" + view.getWidth();
                }
            };
            // Picasso decodes off the main thread and applies the transform before setting the
            // image on the view.
            Picasso.get().load(new File(path)).transform(transform).into(view);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

    }

    /**
     * Same tag check and width-based scaling as loadImageTopShow, with rounding added afterwards.
     */
    @BindingAdapter("bind:imageUrl")
    public static void loadImage(ImageView view, @Nullable String path) {

        try {

            if (view.getTag() != path || path == null || path.isEmpty()) {
                return;
            }
            Transformation transform = new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {

                    int desiredWidth = 0, scaledHeight;
                    double scaledWidth;
                    Bitmap result;

                    try {
                        desiredWidth = view.getWidth();
                        scaledWidth = (source.getHeight() / (double) source.getWidth()) * desiredWidth;
                        scaledHeight = (int) scaledWidth;
                    } catch (Exception ex) {
                        ex.getMessage();
                        return source;
                    }

                    try {
                        result = Bitmap.createScaledBitmap(source, desiredWidth, scaledHeight, false);
                        if (result != source) {

                            source.recycle();
                        }
                        return result;
                    } catch (Exception ex) {
                        ex.getMessage();
                        return source;
                    }
                }

                @Override
                public String key() {
                    return "transformation " + "desiredWidth" + view.getWidth();
                }
            };
            // Transforms run in the order added: width scaling first, then CircleTransform on the
            // scaled bitmap.
            Picasso.get().load(new File(path)).transform(transform).transform(new CircleTransform(14, 0)).into(view);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

    }
}
