/*
 * Callback contract for four actions on a download, each keyed by an integer download id.
 */
package org.obvinia.ui.models;

public interface ActionListener {
    void onRemoveDownload(int downloadId);
    void onPauseDownload(int downloadId);
    void onRetryDownload(int downloadId);
    void onResumeDownload(int downloadId);
}
