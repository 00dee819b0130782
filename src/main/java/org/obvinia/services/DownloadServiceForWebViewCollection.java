/*
 * Keeps one process-wide, lazily created list of DownloadServiceForWebView instances, so a
 * download can be found again by its item URL and removed when it ends.
 */
package org.obvinia.services;

import java.util.ArrayList;
import java.util.List;

public class DownloadServiceForWebViewCollection  {

    private static List<DownloadServiceForWebView> sInstance = null;

    public static List<DownloadServiceForWebView> getInstance() {
        if (sInstance == null) {
            // Creation is checked a second time under a lock on the DownloadServiceForWebView
            // class, so two first callers receive the same list.
            synchronized (DownloadServiceForWebView.class) {
                if (sInstance == null) {
                    sInstance = new ArrayList<>();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the first service whose item Url equals the given string exactly. Returns null if
     * nothing matches or the list has never been created.
     */
    public static DownloadServiceForWebView getDownloadServiceByUrl(String url) {
        if (sInstance != null) {
            for (DownloadServiceForWebView downloadServiceForWebView : sInstance) {
                if (downloadServiceForWebView.getMatchItem().Url.equals(url)) {
                    return downloadServiceForWebView;
                }
            }
        }
        return null;
    }

    public static void removeDownloadServiceForWebView(DownloadServiceForWebView downloadServiceForWebView) {
        // Removes at most one occurrence, matched by equals. The list must already exist, because
        // sInstance is dereferenced without a null check.
        if (sInstance.contains(downloadServiceForWebView))
            sInstance.remove(downloadServiceForWebView);
    }
}
