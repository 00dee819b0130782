// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2), which no registry here
// serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

/**
 * Settings of a Fetch instance: how many downloads run at once, the downloader, the namespace
 * (instances with the same namespace share their downloads) and the notification manager.
 */
public class FetchConfiguration {

    final int concurrentLimit;
    final Downloader downloader;
    final String namespace;
    final DefaultFetchNotificationManager notificationManager;

    private FetchConfiguration(Builder builder) {
        this.concurrentLimit = builder.concurrentLimit;
        this.downloader = builder.downloader;
        this.namespace = builder.namespace;
        this.notificationManager = builder.notificationManager;
    }

    public static class Builder {
        private int concurrentLimit = 1;
        private Downloader downloader;
        private String namespace = "fetch";
        private DefaultFetchNotificationManager notificationManager;

        /**
         * The context is not kept: the notification manager gets its own.
         */
        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setNotificationManager(DefaultFetchNotificationManager notificationManager) {
            this.notificationManager = notificationManager;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
