// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2), which no registry here
// serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Shows a progress notification for each started download, with a pause, resume or retry button
 * that acts on the Fetch returned by getFetchInstanceForNamespace. Called by Fetch on the main
 * thread.
 */
public abstract class DefaultFetchNotificationManager {

    private static final String CHANNEL_ID = "fetch_downloads";
    private static final String EXTRA_NAMESPACE = "namespace";
    private static final String EXTRA_DOWNLOAD_ID = "download_id";
    private static final String EXTRA_COMMAND = "command";

    private final Context context;
    private final NotificationManager notificationManager;
    private final String action;
    private final Set<Integer> shown = new HashSet<>();
    private boolean receiverRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fetch fetch = getFetchInstanceForNamespace(intent.getStringExtra(EXTRA_NAMESPACE));
            int id = intent.getIntExtra(EXTRA_DOWNLOAD_ID, 0);
            String command = intent.getStringExtra(EXTRA_COMMAND);
            if ("pause".equals(command))
                fetch.pause(id);
            else if ("resume".equals(command))
                fetch.resume(id);
            else if ("retry".equals(command))
                fetch.retry(id);
        }
    };

    public DefaultFetchNotificationManager(Context context) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.action = context.getPackageName() + ".FETCH_NOTIFICATION_ACTION";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public abstract Fetch getFetchInstanceForNamespace(String namespace);

    void update(Download download) {
        String text;
        String command = null;
        int icon = android.R.drawable.stat_sys_download;
        switch (download.getStatus()) {
            case QUEUED:
                text = "Queued";
                command = "pause";
                break;
            case DOWNLOADING:
                text = "Downloading";
                command = "pause";
                break;
            case PAUSED:
                text = "Paused";
                command = "resume";
                break;
            case COMPLETED:
                text = "Completed";
                icon = android.R.drawable.stat_sys_download_done;
                break;
            case FAILED:
                text = "Failed";
                command = "retry";
                icon = android.R.drawable.stat_notify_error;
                break;
            case REMOVED:
                notificationManager.cancel(download.getId());
                shown.remove(download.getId());
                return;
            default:
                // ADDED: not started, nothing to show.
                return;
        }

        boolean running = download.getStatus() == Status.QUEUED || download.getStatus() == Status.DOWNLOADING;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(new File(download.getFile()).getName())
                .setOngoing(running)
                .setOnlyAlertOnce(true);
        if (running || download.getStatus() == Status.PAUSED) {
            long total = download.getTotal();
            int progress = total > 0 ? (int) (download.getDownloaded() * 100 / total) : 0;
            builder.setProgress(100, progress, total <= 0 && running);
            if (total > 0)
                text += " " + progress + "%";
        }
        builder.setContentText(text);
        if (command != null) {
            registerReceiver();
            Intent intent = new Intent(action)
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_NAMESPACE, download.getNamespace())
                    .putExtra(EXTRA_DOWNLOAD_ID, download.getId())
                    .putExtra(EXTRA_COMMAND, command);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            String title = command.substring(0, 1).toUpperCase() + command.substring(1);
            builder.addAction(0, title, PendingIntent.getBroadcast(context, download.getId(), intent, flags));
        }
        notificationManager.notify(download.getId(), builder.build());
        shown.add(download.getId());
    }

    /** Drops the notifications shown by this manager and stops taking their actions. */
    void close() {
        for (int id : shown)
            notificationManager.cancel(id);
        shown.clear();
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    private void registerReceiver() {
        if (receiverRegistered)
            return;
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }
}
