package org.obvinia;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import org.obvinia.api.RetrofitRequest;
import org.obvinia.api.WebAPIService;
import org.obvinia.core.AppDatabase;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.workData.WorkDatabase;
import org.obvinia.services.DataRepository;
import org.obvinia.services.WorkService;

/**
 * The static context is set in onCreate, so getAppContext returns null before the application is
 * created.
 */
public class Mahdi extends MultiDexApplication{

    public static final String ProjectName = "Obvinia";
    public static final String CHANNEL_ID = "Obvinia";
    public static final String ZipFileName = "Obvinia.zip";
    public static final String DataBaseName = "Obvinia.sqlite";
    public static final String WorkDataBaseName = "Almahdyoonwork.sqlite";
    public static final int ZoomStep = 10;



    public static final String HttpSchema = "https";
    public static final String SiteName = "site.example";

    public static final String SiteAddress = HttpSchema + "://" + SiteName;
    public static final String HubUrl = SiteAddress + "/ahmedhub";
    public static final String CPUpdateUrl = SiteAddress + "/cpupdate/" + ZipFileName;


    public static final int MaxLastActivityViewStateCount = 24;

    public static final int MinSearchQueryLengthForSaveSearchResult = 3;

    public static final int MaxSearchResultLength = 400;

    public static final int SearchResultQTYLimit = 100;
    public static final int MaxNormalizedSearchResultLength = 100;


    private static Context context;
    private AppExecutors mAppExecutors;


    @Override
    public void onCreate() {

        super.onCreate();

        context = getApplicationContext();

        // One AppExecutors is shared by both databases and the web API. Their getters pass null if
        // called before onCreate.
        mAppExecutors = new AppExecutors();
    }

    public static Context getAppContext(){

        return context;

    }
    public AppDatabase getDatabase() {

        return AppDatabase.getInstance(this, mAppExecutors);

    }
    public WorkDatabase getWorkDatabase() {

        return WorkDatabase.getInstance(this, mAppExecutors);

    }
    public DataRepository getRepository() {

        return DataRepository.getInstance(getDatabase());

    }
    public WorkService getWorkService() {

        return WorkService.getInstance(getWorkDatabase());

    }
    public WebAPIService getWebAPI() {

        return RetrofitRequest.getInstance(this, mAppExecutors);

    }

    public AppExecutors getAppExecutors() {
        return mAppExecutors;
    }
}
