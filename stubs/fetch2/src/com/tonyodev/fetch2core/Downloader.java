// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2core), which no registry
// here serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches the bytes of a URL for Fetch. The type tells whether a file may be fetched in several
 * byte ranges at once (PARALLEL) or in one stream (SEQUENTIAL).
 */
public interface Downloader {

    enum FileDownloaderType {
        SEQUENTIAL,
        PARALLEL
    }

    FileDownloaderType getFileDownloaderType();

    /**
     * Asks for the bytes of url from 'from' to 'to' inclusive; 'to' below 0 means to the end.
     */
    Response execute(String url, long from, long to) throws IOException;

    class Response implements Closeable {
        public final int code;
        /** True when the server answered with the asked range (206). */
        public final boolean partial;
        /** Length of the whole file, -1 when the server does not tell it. */
        public final long total;
        public final InputStream stream;
        private final Closeable closeable;

        public Response(int code, boolean partial, long total, InputStream stream, Closeable closeable) {
            this.code = code;
            this.partial = partial;
            this.total = total;
            this.stream = stream;
            this.closeable = closeable;
        }

        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }

        @Override
        public void close() throws IOException {
            closeable.close();
        }
    }
}
