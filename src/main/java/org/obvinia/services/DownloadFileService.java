/*
 * Downloads one URL to a local file in the background while a cancelable horizontal ProgressDialog
 * shows the percentage. DownloadStart launches the inner AsyncTask. onPreExecute builds and shows
 * the dialog on the UI thread, and doInBackground streams the body in 1 KB chunks and publishes
 * percentages. onProgressUpdate passes those percentages to the dialog, and onPostExecute
 * dismisses it. A null result means success, and it is the only case that calls the optional
 * finish listener; that listener must be set before the task completes.
 */
package org.obvinia.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.obvinia.R;
import org.obvinia.services.models.OnDownloadFinishEventListener;

public class DownloadFileService {
    private final String fileURL;
    private final String destinationFile;
    private final Context context;

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static final String TAG = "Download File Service";

    /**
     * Used as a signal value. onProgressUpdate dismisses the dialog when it receives it, and
     * doInBackground returns it as the failure result instead of null.
     */
    public static final String CloseProgress = "CloseProgress";
    private OnDownloadFinishEventListener onDownloadFinishEventListener;

    public DownloadFileService(Context context, String fileURL,
                               String destinationFile) {
        this.fileURL = fileURL;
        this.destinationFile = destinationFile;
        this.context = context;

    }

    public void setOnDownloadFinishEventListener(OnDownloadFinishEventListener onDownloadFinishEventListener) {
        this.onDownloadFinishEventListener = onDownloadFinishEventListener;
    }

    public void DownloadStart() {
        // Each call starts a new task with its own dialog. doInBackground reads the fileURL field,
        // so the argument passed to execute is not read there.
        new DownloadFileAsync()
                .execute(fileURL);
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getResources().getString(
                    R.string.file_downloading));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            // cancelling the dialog cancels the download
            mProgressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            DownloadFileAsync.this.cancel(true);
                        }
                    });
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            int count;
            int lastprogressupdate = 0;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // Only spaces are percent-encoded, so "a b.zip" becomes "a%20b.zip"; every other
                // character passes through unchanged.
                URL downloadUrl = new URL(fileURL.replaceAll(" ", "%20")); // Change
                // space
                // to
                // %20
                URLConnection urlConnection = downloadUrl.openConnection();
                urlConnection.connect();

                int lengthOfFile = urlConnection.getContentLength();

                inputStream = downloadUrl.openStream();

                File file = new File(destinationFile);
                // Parent directories are created before the output stream opens, so a nested
                // destination path can be written.
                File parent = new File(file.getParent());
                if (!parent.exists())
                    parent.mkdirs();

                fileOutputStream = new FileOutputStream(
                        destinationFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // The percentage comes from bytes read so far: after 5,120 of 10,240 bytes,
                    // 5120 * 100 / 10240 gives 50. total is a long, so the multiplication stays in
                    // long range for large files.
                    int progress = (int) (total * 100 / lengthOfFile);

                    // A value is published for every chunk, so the dialog can receive the same
                    // percentage many times.
                    publishProgress("" + progress);
                    if (progress % 2 == 0)
                        if (lastprogressupdate != progress) {
                            lastprogressupdate = progress;
                    }

                    fileOutputStream.write(data, 0, count);
                }

                inputStream.close();
                fileOutputStream.close();

                return null;
            } catch (Exception ex) {
                // Any failure, such as a malformed URL or an I/O error, dismisses the dialog
                // through the progress channel before the cleanup below runs.
                publishProgress(CloseProgress);
            }
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed download leaves no partial file and is not reported as finished.
            new File(destinationFile).delete();
            return CloseProgress;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // A string switch: the CloseProgress constant closes the dialog, and any other value
            // is parsed as an integer percentage.
            switch (progress[0]) {
                case CloseProgress:
                    mProgressDialog.dismiss();
                    break;
                default:
                    mProgressDialog.setProgress(Integer.parseInt(progress[0]));
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            // Only a null result counts as a finished download. That result is returned only after
            // the loop ends and both streams close.
            if (onDownloadFinishEventListener != null && result == null)
                onDownloadFinishEventListener.onFinishEvent();
        }
    }
}
