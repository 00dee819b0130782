// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2), which no registry here
// serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2;

/**
 * A download kept by Fetch. Listeners and queries get copies, which never change afterwards; the
 * stored one also holds the worker's state and is changed only under its store's lock.
 */
public class Download {

    final int id;
    final String namespace;
    final String url;
    final String file;
    final int group;
    final long created;
    Status status;
    Error error = Error.NONE;
    long downloaded;
    /** -1 while the length is unknown. */
    long total = -1;

    // Byte ranges of the file: first byte, last byte (-1 when the length is unknown) and bytes
    // written so far. Null until the first run has asked the server for the length.
    long[] sliceStart;
    long[] sliceEnd;
    long[] sliceDone;
    /** Raised to stop the worker of an earlier run (pause, remove, close). */
    int run;
    /** Held by a worker for its whole run, so a new run waits until the earlier one has stopped. */
    final Object runLock = new Object();
    /** The Fetch whose worker runs it. */
    Fetch owner;

    Download(int id, String namespace, String url, String file, int group, long created, Status status) {
        this.id = id;
        this.namespace = namespace;
        this.url = url;
        this.file = file;
        this.group = group;
        this.created = created;
        this.status = status;
    }

    Download copy() {
        Download copy = new Download(id, namespace, url, file, group, created, status);
        copy.error = error;
        copy.downloaded = downloaded;
        copy.total = total;
        return copy;
    }

    public int getId() {
        return id;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public int getGroup() {
        return group;
    }

    /** Time of the enqueue, in milliseconds since the epoch. */
    public long getCreated() {
        return created;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public long getDownloaded() {
        return downloaded;
    }

    /** Length of the file in bytes, -1 while unknown. */
    public long getTotal() {
        return total;
    }
}
