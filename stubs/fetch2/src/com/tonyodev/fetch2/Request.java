// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2), which no registry here
// serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2;

/**
 * What to download (url) and where to save it (file path). By default the download starts when it
 * is enqueued; with setDownloadOnEnqueue(false) it waits, ADDED, until it is resumed.
 */
public class Request {

    final String url;
    final String file;
    int groupId;
    boolean downloadOnEnqueue = true;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setDownloadOnEnqueue(boolean downloadOnEnqueue) {
        this.downloadOnEnqueue = downloadOnEnqueue;
    }
}
