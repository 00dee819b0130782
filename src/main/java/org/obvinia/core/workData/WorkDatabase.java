package org.obvinia.core.workData;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.obvinia.Mahdi;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.workData.dao.NoteCategoryDao;
import org.obvinia.core.workData.dao.NoteCategoryPostDao;
import org.obvinia.core.workData.dao.NotePostDao;
import org.obvinia.core.workData.dao.SearchOutcomeDao;
import org.obvinia.core.workData.dao.SearchQueryDao;
import org.obvinia.core.workData.models.NoteCategory;
import org.obvinia.core.workData.models.NoteCategoryPost;
import org.obvinia.core.workData.models.NotePost;
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.core.workData.models.SearchQuery;

@Database(entities = {NoteCategory.class, NotePost.class, NoteCategoryPost.class, SearchQuery.class, SearchOutcome.class}, version = 1)
public abstract  class WorkDatabase  extends RoomDatabase
{

    @VisibleForTesting
    public static final String DATABASE_NAME = Mahdi.WorkDataBaseName;

    /**
     * The tag of the database for debug purpose
     */
    public static final String TAG = "WorkDatabase";

    private static WorkDatabase sInstance;

    /**
     * A mutable live-data object indicating the database current state
     */
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    //**************************************************************************
    //            T H E   D A O s
    //**************************************************************************
    public abstract NoteCategoryDao noteCategoryDao();
    public abstract NoteCategoryPostDao noteCategoryPostDao();
    public abstract NotePostDao notePostDao();
    public abstract SearchOutcomeDao searchOutcomeDao();
    public abstract SearchQueryDao searchQueryDao();

    //**************************************************************************
    //                         C R E A T E
    //**************************************************************************
    /**
     * Get the singleton of the database
     *
     * @param context   The context of the caller activity
     * @param executors app executors
     * @return The singleton of the database
     */
    public static WorkDatabase getInstance(final Context context, final AppExecutors executors)
    {
        if (sInstance == null)
        {
            synchronized (WorkDatabase.class)
            {
                if (sInstance == null)
                {
                    sInstance = buildDatabase(context.getApplicationContext(), executors);
                    sInstance.updateDatabaseCreated(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The builder of the database
     *
     * @param appContext    The application context
     * @param executors     app executors
     * @return The database of the application
     */
    private static WorkDatabase buildDatabase(final Context appContext,
                                              final AppExecutors executors) {
        return Room.databaseBuilder(appContext, WorkDatabase.class, DATABASE_NAME)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db)
                    {
                        super.onCreate(db);

                        executors.diskIO().execute(() -> {
                            WorkDatabase database = WorkDatabase.getInstance(appContext, executors);
                            // notify that the database was created and it's ready to be used
                            database.setDatabaseCreated();
                        });
                    }
                }).build();
    }

    /**
     * Check whether the database already exists and expose it via {@link #getDatabaseCreated()}
     */
    private void updateDatabaseCreated(final Context context)
    {
        if (context.getDatabasePath(DATABASE_NAME).exists())
        {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated()
    {
        mIsDatabaseCreated.postValue(true);
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return mIsDatabaseCreated;
    }

}
