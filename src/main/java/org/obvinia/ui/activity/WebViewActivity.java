/*
 * Loads the URL from the UrlAddress intent extra in a WebView with JavaScript enabled and plugins
 * on. It hides the progress bar when a page finishes and keeps link navigation inside the same
 * WebView.
 */
package org.obvinia.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import org.obvinia.R;

public class WebViewActivity extends AppCompatActivity {

    private final String URL_ADDRESS = "UrlAddress";
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Requires the starting intent to carry extras with the UrlAddress key.
        String urlAddress = getIntent().getExtras().getString(URL_ADDRESS);
        progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webView_in_webViewActivity);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new Callback());

        webView.loadUrl(urlAddress);
    }

    private class Callback extends WebViewClient {

        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);

        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden after the first page finishes and is never shown again for later
            // pages.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the clicked URL itself instead of passing it
            // to another app.
            return false;
        }
    }
}
