// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2), which no registry here
// serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Download manager: downloads requests to their files over the configured Downloader, at most the
 * concurrent limit at a time, and reports every change to its listeners and its notification
 * manager on the main thread. Downloads are kept per namespace for the life of the process, so a
 * new instance with the same namespace finds those of a closed one.
 */
public class Fetch {

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private static final Map<String, Map<Integer, Download>> STORES = new HashMap<>();
    private static final long PROGRESS_INTERVAL_MS = 500;
    /** A PARALLEL download is split into ranges of at least this size, at most MAX_SLICES. */
    private static final long MIN_SLICE_BYTES = 1024 * 1024;
    private static final int MAX_SLICES = 4;

    private final FetchConfiguration configuration;
    /** This namespace's downloads; also the lock for every change to them. */
    private final Map<Integer, Download> store;
    private final ExecutorService executor;
    private final ExecutorService sliceExecutor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private NetworkType globalNetworkType = NetworkType.ALL;
    private volatile boolean closed;

    private interface Event {
        void send(FetchListener listener, Download download);
    }

    /** A failure with the Error it is reported under. */
    private static class FetchException extends IOException {
        final Error error;

        FetchException(Error error, String message) {
            super(message);
            this.error = error;
        }
    }

    private Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Map<Integer, Download> namespaceStore = STORES.get(configuration.namespace);
            if (namespaceStore == null) {
                namespaceStore = new LinkedHashMap<>();
                STORES.put(configuration.namespace, namespaceStore);
            }
            store = namespaceStore;
        }
        executor = Executors.newFixedThreadPool(configuration.concurrentLimit);
    }

    public Fetch setGlobalNetworkType(NetworkType networkType) {
        this.globalNetworkType = networkType;
        return this;
    }

    /**
     * Adds each request not known yet (the id comes from its url and file) and starts those that
     * download on enqueue; a known one keeps its state. func gets the requests.
     */
    public Fetch enqueue(List<Request> requests, Func<List<Request>> func) {
        if (closed)
            return this;
        List<Download> added = new ArrayList<>();
        synchronized (store) {
            for (Request request : requests) {
                int id = 31 * request.url.hashCode() + request.file.hashCode();
                if (store.containsKey(id))
                    continue;
                Download download = new Download(id, configuration.namespace, request.url, request.file, request.groupId,
                        System.currentTimeMillis(), request.downloadOnEnqueue ? Status.QUEUED : Status.ADDED);
                store.put(id, download);
                added.add(download);
            }
        }
        for (Download download : added) {
            report(download, FetchListener::onAdded);
            if (download.status == Status.QUEUED) {
                report(download, (listener, copy) -> listener.onQueued(copy, false));
                start(download);
            }
        }
        if (func != null)
            mainHandler.post(() -> func.call(requests));
        return this;
    }

    public Fetch getDownloadsInGroup(int group, Func<List<Download>> func) {
        List<Download> downloads = new ArrayList<>();
        synchronized (store) {
            for (Download download : store.values()) {
                if (download.group == group)
                    downloads.add(download.copy());
            }
        }
        mainHandler.post(() -> func.call(downloads));
        return this;
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Stops a queued or running download; it keeps what it has written. */
    public Fetch pause(int id) {
        Download download = change(id, Status.PAUSED, Status.QUEUED, Status.DOWNLOADING);
        if (download != null)
            report(download, FetchListener::onPaused);
        return this;
    }

    /** Starts an ADDED download or continues a paused one from where it stopped. */
    public Fetch resume(int id) {
        Download download = change(id, Status.QUEUED, Status.ADDED, Status.PAUSED);
        if (download != null) {
            report(download, FetchListener::onResumed);
            start(download);
        }
        return this;
    }

    /** Starts a failed download again, from where it stopped. */
    public Fetch retry(int id) {
        Download download = change(id, Status.QUEUED, Status.FAILED);
        if (download != null) {
            report(download, (listener, copy) -> listener.onQueued(copy, false));
            start(download);
        }
        return this;
    }

    /** Stops the download and forgets it; the file stays on disk. */
    public Fetch remove(int id) {
        Download download;
        synchronized (store) {
            download = closed ? null : store.remove(id);
            if (download == null)
                return this;
            download.status = Status.REMOVED;
            download.run++;
        }
        report(download, FetchListener::onRemoved);
        return this;
    }

    /**
     * Releases this instance: its queued and running downloads are paused, its listeners and
     * notifications dropped. Later calls on it do nothing.
     */
    public void close() {
        closed = true;
        listeners.clear();
        synchronized (store) {
            for (Download download : store.values()) {
                if (download.owner == this && (download.status == Status.QUEUED || download.status == Status.DOWNLOADING)) {
                    download.status = Status.PAUSED;
                    download.run++;
                }
            }
        }
        executor.shutdown();
        sliceExecutor.shutdown();
        if (configuration.notificationManager != null)
            mainHandler.post(configuration.notificationManager::close);
    }

    /**
     * Moves the download to status 'to' when it is in one of 'from'; returns it, or null when it
     * was not moved. Leaving QUEUED or DOWNLOADING stops its worker.
     */
    private Download change(int id, Status to, Status... from) {
        synchronized (store) {
            Download download = store.get(id);
            if (download == null || closed)
                return null;
            for (Status status : from) {
                if (download.status == status) {
                    download.status = to;
                    download.error = Error.NONE;
                    download.run++;
                    return download;
                }
            }
            return null;
        }
    }

    private void start(Download download) {
        final int token;
        synchronized (store) {
            download.owner = this;
            token = download.run;
        }
        executor.execute(() -> work(download, token));
    }

    /** Sends an event with a copy of the download to the listeners and the notification manager. */
    private void report(Download download, Event event) {
        final Download copy;
        synchronized (store) {
            copy = download.copy();
        }
        mainHandler.post(() -> {
            if (closed)
                return;
            for (FetchListener listener : listeners)
                event.send(listener, copy);
            if (configuration.notificationManager != null)
                configuration.notificationManager.update(copy);
        });
    }

    private boolean isCurrent(Download download, int token) {
        synchronized (store) {
            return download.run == token;
        }
    }

    /** Runs one start of a download, on the executor; a run that is no longer current stops. */
    private void work(Download download, int token) {
        synchronized (download.runLock) {
            synchronized (store) {
                if (download.run != token || download.status != Status.QUEUED)
                    return;
                download.status = Status.DOWNLOADING;
            }
            report(download, (listener, copy) -> listener.onProgress(copy, -1, 0));
            Exception failure = null;
            try {
                transfer(download, token);
            } catch (Exception e) {
                failure = e;
            }
            synchronized (store) {
                if (download.run != token)
                    return;
                if (failure != null) {
                    download.status = Status.FAILED;
                    download.error = failure instanceof FetchException ? ((FetchException) failure).error
                            : failure instanceof IOException ? Error.CONNECTION_FAILED : Error.UNKNOWN;
                } else {
                    download.status = Status.COMPLETED;
                    download.total = download.downloaded;
                }
            }
            if (failure != null) {
                final Exception throwable = failure;
                report(download, (listener, copy) -> listener.onError(copy, copy.getError(), throwable));
            } else {
                report(download, FetchListener::onCompleted);
            }
        }
    }

    /**
     * Writes the file. The first run asks for the whole file as a range, which tells its length
     * and whether the server serves ranges; a PARALLEL download of a large enough file is then
     * fetched in several ranges at once. Later runs continue each range where it stopped. Returns
     * early when the run stops being current.
     */
    private void transfer(Download download, int token) throws IOException, InterruptedException {
        Downloader downloader = configuration.downloader;
        Downloader.Response first = null;
        if (download.sliceStart == null) {
            first = open(download.url, 0, -1);
            long total = first.total;
            int slices = 1;
            if (downloader.getFileDownloaderType() == Downloader.FileDownloaderType.PARALLEL && first.partial && total > 0)
                slices = (int) Math.max(1, Math.min(MAX_SLICES, total / MIN_SLICE_BYTES));
            if (slices > 1) {
                first.close();
                first = null;
            }
            File file = new File(download.file);
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            file.delete();
            synchronized (store) {
                download.total = total;
                download.downloaded = 0;
                download.sliceStart = new long[slices];
                download.sliceEnd = new long[slices];
                download.sliceDone = new long[slices];
                for (int i = 0; i < slices; i++) {
                    download.sliceStart[i] = i * total / slices;
                    download.sliceEnd[i] = total > 0 ? (i + 1) * total / slices - 1 : -1;
                }
            }
        }

        int slices = download.sliceStart.length;
        CountDownLatch latch = new CountDownLatch(slices);
        AtomicReference<Exception> failure = new AtomicReference<>();
        for (int i = 0; i < slices; i++) {
            final int slice = i;
            final Downloader.Response response = i == 0 ? first : null;
            sliceExecutor.execute(() -> {
                try {
                    copySlice(download, token, slice, response, failure);
                } catch (Exception e) {
                    failure.compareAndSet(null, e);
                } finally {
                    latch.countDown();
                }
            });
        }

        long lastBytes = download.downloaded;
        long lastTime = System.nanoTime();
        while (!latch.await(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS)) {
            long bytes;
            long total;
            synchronized (store) {
                if (download.run != token || failure.get() != null)
                    continue;
                bytes = download.downloaded;
                total = download.total;
            }
            long now = System.nanoTime();
            long speed = (bytes - lastBytes) * 1000000000L / Math.max(1, now - lastTime);
            long eta = total > 0 && speed > 0 ? (total - bytes) * 1000 / speed : -1;
            lastBytes = bytes;
            lastTime = now;
            report(download, (listener, copy) -> listener.onProgress(copy, eta, speed));
        }
        if (failure.get() != null)
            throw failure.get() instanceof IOException ? (IOException) failure.get() : new IOException(failure.get());
    }

    /**
     * Copies one range into the file at its place. A server that sends the whole file instead of
     * the rest of a range makes a one-range download start over.
     */
    private void copySlice(Download download, int token, int slice, Downloader.Response response,
                           AtomicReference<Exception> failure) throws IOException {
        long start;
        long end;
        long done;
        synchronized (store) {
            start = download.sliceStart[slice];
            end = download.sliceEnd[slice];
            done = download.sliceDone[slice];
        }
        if (end >= 0 && start + done > end) {
            if (response != null)
                response.close();
            return;
        }
        if (response == null)
            response = open(download.url, start + done, end);
        RandomAccessFile out;
        try {
            out = new RandomAccessFile(download.file, "rw");
        } catch (FileNotFoundException e) {
            response.close();
            throw new FetchException(Error.FILE_NOT_CREATED, e.getMessage());
        }
        try (Downloader.Response in = response; RandomAccessFile file = out) {
            if (start + done > 0 && !in.partial) {
                if (download.sliceStart.length > 1)
                    throw new FetchException(Error.CONNECTION_FAILED, "The server did not send the asked range");
                synchronized (store) {
                    download.downloaded -= done;
                    download.sliceDone[slice] = 0;
                }
                done = 0;
                file.setLength(0);
            }
            file.seek(start + done);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.stream.read(buffer)) != -1) {
                if (!isCurrent(download, token) || failure.get() != null)
                    return;
                if (end >= 0)
                    read = (int) Math.min(read, end + 1 - (start + done));
                if (read <= 0)
                    break;
                file.write(buffer, 0, read);
                done += read;
                synchronized (store) {
                    download.sliceDone[slice] = done;
                    download.downloaded += read;
                }
            }
            if (end >= 0 && start + done <= end)
                throw new FetchException(Error.CONNECTION_FAILED, "The connection ended before the file was complete");
        }
    }

    private Downloader.Response open(String url, long from, long to) throws IOException {
        Downloader.Response response = configuration.downloader.execute(url, from, to);
        if (!response.isSuccessful()) {
            response.close();
            throw new FetchException(Error.REQUEST_NOT_SUCCESSFUL, "HTTP " + response.code);
        }
        return response;
    }
}
