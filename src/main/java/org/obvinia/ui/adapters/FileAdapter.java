/*
 * Keeps one row per download, keyed by download id, and turns each download's status into row text
 * and a button action. addDownload appends a row once. update swaps in the newer download snapshot
 * with its speed and ETA, or drops the row when the download is removed. onBindViewHolder reads
 * only the stored DownloadData, so a row shows new values only after update notifies it. Button
 * presses and long presses go back to the ActionListener with the download id.
 */
package org.obvinia.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.obvinia.G;
import org.obvinia.R;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.ui.models.ActionListener;

/**
 * Download rows (download_item): title, status, progress, speed and remaining time, and one button
 * whose action follows the status; a finished file opens as a PDF. A long press removes the
 * download.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    private final ActionListener actionListener;
    /**
     * Rows stay in insertion order, and positions in this list are the adapter positions used in
     * the notify calls.
     */
    private final List<DownloadData> downloads = new ArrayList<>();

    public FileAdapter(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Adds a row unless one with the same download id is there. The match item, when given, names
     * the row with its link text.
     */
    public void addDownload(@NonNull Download download, @Nullable HtmlVILMatchItem matchItem) {
        // Linear search by id; a second add with the same id keeps the first row and its title.
        for (DownloadData data : downloads) {
            if (data.download.getId() == download.getId())
                return;
        }
        downloads.add(new DownloadData(download, matchItem));
        notifyItemInserted(downloads.size() - 1);
    }

    /**
     * Shows the new state of a listed download; a removed one leaves the list. The ETA and the
     * speed are shown only while it downloads.
     */
    public void update(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        // Updates for ids not in the list are ignored. The method returns after the first match,
        // so removing at i never leaves the loop working on shifted indices.
        for (int i = 0; i < downloads.size(); i++) {
            DownloadData data = downloads.get(i);
            if (data.download.getId() == download.getId()) {
                if (download.getStatus() == Status.REMOVED) {
                    downloads.remove(i);
                    notifyItemRemoved(i);
                } else {
                    // The snapshot is replaced, not merged; the title stays as chosen when the row
                    // was added.
                    data.download = download;
                    data.eta = etaInMilliSeconds;
                    data.downloadedBytesPerSecond = downloadedBytesPerSecond;
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadData data = downloads.get(position);
        Download download = data.download;
        Context context = holder.itemView.getContext();
        Status status = download.getStatus();

        holder.titleTextView.setText(data.title);

        int progress = CommonHelper.getProgress(download.getDownloaded(), download.getTotal());
        // A negative progress, e.g. -1, leaves the bar empty and the percent text blank; 42 fills
        // the bar to 42 and shows "42%".
        holder.progressBar.setProgress(Math.max(progress, 0));
        holder.progressTextView.setText(progress < 0 ? "" : progress + "%");

        boolean downloading = status == Status.DOWNLOADING;
        // Outside DOWNLOADING both texts are cleared, so a paused or finished row does not keep
        // its last speed and ETA.
        holder.remainingTimeTextView.setText(downloading ? CommonHelper.getETAString(context, data.eta) : "");
        holder.downloadSpeedTextView.setText(downloading ? CommonHelper.getDownloadSpeedString(context, data.downloadedBytesPerSecond) : "");

        int statusText;
        int actionText;
        View.OnClickListener action;
        // Captured by the listeners below, which are set again on every bind because holders are
        // reused for other rows.
        int id = download.getId();
        // ADDED and PAUSED both resume, and QUEUED and DOWNLOADING both pause. Any status not
        // listed falls to default and shows as failed with a retry button.
        switch (status) {
            case ADDED:
                statusText = R.string.download_status_added;
                actionText = R.string.download_pdf_file;
                action = v -> actionListener.onResumeDownload(id);
                break;
            case QUEUED:
                statusText = R.string.download_status_queued;
                actionText = R.string.download_pause;
                action = v -> actionListener.onPauseDownload(id);
                break;
            case DOWNLOADING:
                statusText = R.string.download_status_downloading;
                actionText = R.string.download_pause;
                action = v -> actionListener.onPauseDownload(id);
                break;
            case PAUSED:
                statusText = R.string.download_status_paused;
                actionText = R.string.download_resume;
                action = v -> actionListener.onResumeDownload(id);
                break;
            case COMPLETED:
                statusText = R.string.download_status_completed;
                actionText = R.string.view_pdf_file;
                // Opens the file path of the download captured at this bind; a later update
                // rebinds the row with the newer snapshot.
                action = v -> new G(v.getContext()).ShowPdf(new File(download.getFile()));
                break;
            default:
                statusText = R.string.download_status_failed;
                actionText = R.string.download_retry;
                action = v -> actionListener.onRetryDownload(id);
                break;
        }
        holder.statusTextView.setText(statusText);
        holder.actionButton.setText(actionText);
        holder.actionButton.setOnClickListener(action);
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            actionListener.onRemoveDownload(id);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    private static class DownloadData {
        Download download;
        final String title;
        /**
         * Holds -1 until the first update supplies an ETA; it is only shown while downloading.
         */
        long eta = -1;
        long downloadedBytesPerSecond;

        DownloadData(Download download, HtmlVILMatchItem matchItem) {
            this.download = download;
            // The link text without its tags, else the file's name.
            String text = matchItem != null && matchItem.Text != null ? matchItem.Text.replaceAll("<[^>]*>", "").trim() : "";
            // A match text of "<b>Guide</b> " gives the title "Guide". No text, or only tags,
            // gives the last path segment, e.g. "book.pdf" for a file at "/d/book.pdf".
            this.title = text.isEmpty() ? new File(download.getFile()).getName() : text;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;
        final TextView statusTextView;
        final ProgressBar progressBar;
        final TextView progressTextView;
        final TextView downloadSpeedTextView;
        final TextView remainingTimeTextView;
        final Button actionButton;

        ViewHolder(View itemView) {
            // Views are looked up once per holder, so binding does no findViewById searches.
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            statusTextView = itemView.findViewById(R.id.status_text_view);
            progressBar = itemView.findViewById(R.id.progress_bar);
            progressTextView = itemView.findViewById(R.id.progress_text_view);
            downloadSpeedTextView = itemView.findViewById(R.id.download_speed_text_view);
            remainingTimeTextView = itemView.findViewById(R.id.remaining_time_text_view);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
