/*
 * Keeps a SignalR hub connection that receives "DataChanged" messages and turns them into local
 * data updates and notifications. The constructor builds the connection with a GroupName header
 * and registers the handler; start opens it on an AsyncTask, startWithAutoReconnect polls every
 * three seconds and restarts it when it is disconnected, and stop closes it. Each message goes to
 * the DataRepository first; notification data is fetched only when the repository reports an
 * update, and it is shown only if its language id matches the one from GetLanguageId.
 */
package org.obvinia.services;

import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.microsoft.signalr.Action1;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;

import java.util.Timer;
import java.util.TimerTask;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.core.CommonHelper;
import org.obvinia.services.models.ActivityLogState;
import org.obvinia.services.models.NotificationData;

public class HubService {

    /**
     * Only the first getInstance call's url is used; later calls return this instance whatever url
     * they pass.
     */
    private static HubService sInstance;

    private DataRepository _repository;

    private HubConnection hubConnection;
    private final String TAG = "HubServiceTAG";
    /**
     * Keeps startWithAutoReconnect from running a second timer while one is active.
     */
    private boolean autoReconnectIsActive=false;

    private Context context;

    /**
     * Runs the blocking start off the main thread; a failure is only logged, leaving the
     * connection disconnected for a later start or auto-reconnect tick.
     */
    class HubConnectionTask extends AsyncTask<HubConnection, Void, Void> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(HubConnection... hubConnections) {
            try {
                hubConnections[0].start().blockingAwait();
            }
            catch (Exception ex)
            {
                Log.i("HUB",ex.getMessage());
            }

            return null;
        }
    }

    /**
     * Null until the first start; start uses that to launch its first task.
     */
    private HubConnectionTask task;

    public static HubService getInstance(Context context, String url) {
        if (sInstance == null) {
            synchronized (HubService.class) {
                if (sInstance == null) {
                    sInstance = new HubService(context, url);
                }
            }
        }
        return sInstance;
    }

    public HubService(Context context, String url) {
        this.context = context;
        _repository = ((Mahdi)Mahdi.getAppContext()).getRepository();

        hubConnection = HubConnectionBuilder.create(url).withHeader("GroupName","Obvinia").build();
        // Payloads are deserialized into ActivityLogState by the class passed as the last
        // argument.
        hubConnection.on("DataChanged", new Action1<ActivityLogState>() {
            @Override
            public void invoke(ActivityLogState activityLogState) {
                try {
                    // A false result means nothing changed locally, so no notification is built.
                    boolean isUpdate = _repository.UpdateDataByActivityLogState(activityLogState);

                    if(isUpdate) {
                        NotificationData notificationData = _repository.NotifyDataByActivityLogState(activityLogState);

                        if (notificationData != null) {
                            G g = new G(context);
                            if (notificationData.LanguageId == g.GetLanguageId()) {
                                PendingIntent pendingIntent = CommonHelper.CreatePendingIntentByNotificationData(context, notificationData, activityLogState.Type);
                                CommonHelper.Notify(context, notificationData.Title, notificationData.Description, pendingIntent);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Errors are logged so one bad message does not stop the handler for later
                    // ones.
                    Log.e(TAG, ex.getMessage());
                }
            }
        }, ActivityLogState.class);
    }

    /**
     * Runs every 3000 ms after a 3000 ms delay; the first call sets the flag, so further calls are
     * no-ops until the timer cancels itself.
     */
    public void startWithAutoReconnect() {
        try {
            if (autoReconnectIsActive == false) {
                autoReconnectIsActive =true;

                final Timer timer = new Timer();

                timer.schedule(new TimerTask() {
                    private int counter = 0;

                    @Override
                    public void run() {
                        try {
                            if (hubConnection != null && hubConnection.getConnectionState() == HubConnectionState.DISCONNECTED) {
                                hubConnection.start().blockingAwait();
                            }

                            // A connected tick sets counter to 0, and the increment below makes it
                            // 1. Ticks that are neither connected nor throwing raise it, so the
                            // timer stops after four such ticks from the start, or three after a
                            // connected one. A tick whose start throws skips the count.
                            if (hubConnection != null && hubConnection.getConnectionState() == HubConnectionState.CONNECTED)
                                counter = 0;

                            counter++;

                            if (counter == 4) {
                                timer.cancel();
                                // Clearing the flag lets a later startWithAutoReconnect call
                                // schedule a new timer.
                                autoReconnectIsActive=false;
                            }
                        } catch (Exception ex) {
                            Log.e("HUB", ex.getMessage());
                        }
                    }
                }, 3000, 3000);
            }
        }
        catch (Exception ex){
            Log.e("HUB", ex.getMessage());
        }
    }

    /**
     * Opens the connection on the first call, or on later calls only while it is DISCONNECTED;
     * while connecting or connected this does nothing.
     */
    public void start() {
        try {
            if (task == null) {
                task = new HubConnectionTask();
                task.execute(hubConnection);
            } else if (hubConnection != null && hubConnection.getConnectionState() == HubConnectionState.DISCONNECTED) {
                task = new HubConnectionTask();
                task.execute(hubConnection);
            }
        }
        catch(Exception ex){
            Log.i("HUB",ex.getMessage());
        }
    }

    /**
     * Leaves task and the auto-reconnect flag as they are, so a running timer or a later start can
     * open the connection again once it is DISCONNECTED.
     */
    public static void stop() {
        if (sInstance != null)
            if (sInstance.hubConnection != null)
                sInstance.hubConnection.stop();
    }
}
