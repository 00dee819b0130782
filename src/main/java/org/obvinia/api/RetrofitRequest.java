/*
 * Builds one shared WebAPIService through Retrofit on the first call and returns that cached
 * instance on later calls. The client uses Gson to convert request and response bodies, and its
 * base URL is the site address lookup with "/api/" appended.
 */
package org.obvinia.api;

import android.content.Context;

import org.obvinia.Mahdi;
import org.obvinia.core.AppExecutors;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRequest {
    private static WebAPIService sInstance;
    public static WebAPIService getInstance(Context context, AppExecutors executors) {
        if (sInstance == null) {
            synchronized (WebAPIService.class) {
                // A second null check inside the lock stops two threads that both saw null from
                // each building a separate client.
                if (sInstance == null) {
                    sInstance = new Retrofit.Builder()
                            .baseUrl(Mahdi.GetSiteAddress("https://content.example") + "/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(WebAPIService.class);
                }
            }
        }
        return sInstance;
    }

    public static void setsInstance(WebAPIService instance) {
    }
}
