/*
 * Runs a WorkManager job that calls WorkService.TotalSearch for a query passed in its input data.
 * The constructor reads the query under KEY_SEARCH_QUERY and obtains the work database,
 * WorkService, app database and DataRepository singletons through the Mahdi application's
 * executors. doWork then runs the search once.
 */
package org.obvinia.services;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.obvinia.Mahdi;
import org.obvinia.core.AppDatabase;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.workData.WorkDatabase;
import org.obvinia.ui.models.SearchModel;

public class SearchWorker extends Worker {
    /**
     * Callers put the search text under this key in the work request's input data.
     */
    public static final String KEY_SEARCH_QUERY = "SEARCH_QUERY";
    private static final String TAG = "SearchWorker";

    private DataRepository dataRepository;
    private WorkService workService;

    private AppDatabase appDatabase;
    private WorkDatabase workDatabase;

    private final Application appContext;

    private AppExecutors appExecutors;

    private String query;

    @NonNull
    @Override
    public Result doWork() {
        try {
            // A missing query counts as success, so WorkManager does not retry the job.
            if(query==null)
                return Result.success();

            workService.TotalSearch(new SearchModel(query,true,true,null,0));

            return Result.success();

        } catch (Exception e) {
            // Any exception from the search marks the work as failed rather than retrying it.
            Log.e(TAG, e.getMessage(), e);
            return Result.failure();
        }
    }

    public SearchWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // An absent key leaves query null, which makes doWork return success without searching.
        if(getInputData().getKeyValueMap().containsKey(KEY_SEARCH_QUERY))
            query = getInputData().getString(KEY_SEARCH_QUERY);
        else
            query = null;

        // The application must be a Mahdi instance for this cast and the executor lookup below.
        appContext = (Mahdi) Mahdi.getAppContext();

        appExecutors = ((Mahdi) appContext).getAppExecutors();

        workDatabase = WorkDatabase.getInstance(context,appExecutors);

        workService = WorkService.getInstance(workDatabase);

        appDatabase = AppDatabase.getInstance(appContext, appExecutors);

        dataRepository = DataRepository.getInstance(appDatabase);
    }
}
