/*
 * Application subclass that runs once per process: its onCreate keeps the app context in a static
 * field, creates one AppExecutors, registers the notification channel and gives the banner slider
 * its image loader. The database, repository, work service and web API getters hand this
 * application and the shared executors to each class's getInstance. Constants here fix the file
 * names, site URLs and search limits used across the app.
 */
package org.obvinia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import org.obvinia.api.RetrofitRequest;
import org.obvinia.api.WebAPIService;
import org.obvinia.core.AppDatabase;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.workData.WorkDatabase;
import org.obvinia.services.DataRepository;
import org.obvinia.services.PicassoImageLoadingService;
import org.obvinia.services.WorkService;

import ss.com.bannerslider.Slider;

public class Mahdi extends MultiDexApplication{

    public static final String ProjectName = "Obvinia";
    public static final String CHANNEL_ID = "Obvinia";
    public static final String ZipFileName = "Obvinia.zip";
    public static final String DataBaseName = "Obvinia.sqlite";
    public static final String WorkDataBaseName = "Almahdyoonwork.sqlite";
    public static final int ZoomStep = 10;



    public static final String HttpSchema = "https";
    public static final String SiteName = "site.example";

    /**
     * These URLs are built at class load from the constants above. CPUpdateUrl ends in /cpupdate/
     * followed by ZipFileName.
     */
    public static final String SiteAddress = HttpSchema + "://" + SiteName;
    public static final String HubUrl = SiteAddress + "/ahmedhub";
    public static final String CPUpdateUrl = SiteAddress + "/cpupdate/" + ZipFileName;

    /**
     * The site's address for every request: the JVM system property obvinia.site (for example
     * http://127.0.0.1:8080, the stand-in site) when set, else the given address. It is read at each
     * call, so a run or test may set it after the classes are loaded.
     */
    public static String GetSiteAddress(String defaultAddress) {
        return System.getProperty("obvinia.site", defaultAddress);
    }


    public static final int MaxLastActivityViewStateCount = 24;

    public static final int MinSearchQueryLengthForSaveSearchResult = 3;

    public static final int MaxSearchResultLength = 400;

    public static final int SearchResultQTYLimit = 100;
    public static final int MaxNormalizedSearchResultLength = 100;


    /**
     * Set in onCreate; getAppContext returns null before that runs.
     */
    private static Context context;
    private AppExecutors mAppExecutors;


    @Override
    public void onCreate() {

        super.onCreate();

        context = getApplicationContext();

        // Created once here and shared. The getters below pass this field on, so calling them
        // before onCreate would hand them null.
        mAppExecutors = new AppExecutors();

        // Notifications post to CHANNEL_ID, which must exist on Android 8 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, ProjectName, NotificationManager.IMPORTANCE_DEFAULT));

        // The home banner slider loads its slides through Picasso.
        Slider.init(new PicassoImageLoadingService());
    }

    public static Context getAppContext(){

        return context;

    }
    /**
     * Delegates to AppDatabase.getInstance with this application and the shared executors.
     * getRepository builds on it.
     */
    public AppDatabase getDatabase() {

        return AppDatabase.getInstance(this, mAppExecutors);

    }
    /**
     * Same pattern for the separate work database named by WorkDataBaseName, which getWorkService
     * builds on.
     */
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
