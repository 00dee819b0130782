// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2okhttp), which no registry
// here serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Downloader over OkHttp. Every request carries a Range header, so the answer tells whether the
 * server serves byte ranges (206) and, through Content-Range, the whole file's length.
 */
public class OkHttpDownloader implements Downloader {

    private final OkHttpClient client = new OkHttpClient();
    private final FileDownloaderType fileDownloaderType;

    public OkHttpDownloader(FileDownloaderType fileDownloaderType) {
        this.fileDownloaderType = fileDownloaderType;
    }

    @Override
    public FileDownloaderType getFileDownloaderType() {
        return fileDownloaderType;
    }

    @Override
    public Response execute(String url, long from, long to) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("Range", "bytes=" + from + "-" + (to >= 0 ? String.valueOf(to) : ""))
                .build();
        okhttp3.Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        boolean partial = response.code() == 206;
        long total = partial ? totalFromContentRange(response.header("Content-Range")) : body.contentLength();
        return new Response(response.code(), partial, total, body.byteStream(), response);
    }

    /**
     * "bytes 0-99/1234" gives 1234; a missing header or an unknown length ("*") gives -1.
     */
    private static long totalFromContentRange(String contentRange) {
        if (contentRange == null || contentRange.lastIndexOf('/') < 0)
            return -1;
        try {
            return Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
