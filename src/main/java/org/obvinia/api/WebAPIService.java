/*
 * Declares the HTTP endpoints that Retrofit turns into Call objects, each resolved relative to the
 * base URL set in RetrofitRequest. Some endpoints fetch languages, single categories or posts,
 * status lists and activity-log updates as Gson-parsed models. The two data endpoints return the
 * raw ResponseBody, which the caller must read and close.
 */
package org.obvinia.api;

import java.util.List;

import okhttp3.ResponseBody;

import org.obvinia.core.models.Category;
import org.obvinia.core.models.CategoryPostEditedTime;
import org.obvinia.core.models.FileInfo;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.Post;
import org.obvinia.services.models.ActivityLogState;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WebAPIService {
    @GET("langs")
    Call<List<Language>> GetLanguages();

    /**
     * The String body goes through the Gson converter, since it is the only converter registered,
     * so it is sent as a JSON string literal and not as bare text.
     */
    @POST("categoriesdata")
    Call<ResponseBody> GetCategoriesData(@Body String UpdatedCPEIds);

    @POST("postsdata")
    Call<ResponseBody> GetPostsData(@Body String UpdatedCPEIds);

    @GET("sqlite/category/{id}")
    Call<Category> GetCategory(@Path("id") int Id);

    @GET("sqlite/post/{id}")
    Call<Post> GetPost(@Path("id") int Id);

    /**
     * Both values fill path segments in order, so id 5 with editedTime 1000 requests
     * sqlite/category/5/1000.
     */
    @GET("sqlite/category/{id}/{editedTime}")
    Call<Category> GetUpdatedCategory(@Path("id") int Id, @Path("editedTime") long editedTime);

    @GET("sqlite/post/{id}/{editedTime}")
    Call<Post> GetUpdatedPost(@Path("id") int Id, @Path("editedTime") long editedTime);

    @GET("cpe/status")
    Call<List<CategoryPostEditedTime>> GetCategoryPostStatus();

    @POST("fileInfo")
    Call<FileInfo> GetFileInformation(@Body String directory);

    @GET("updatebyactivitylog/{id}")
    Call<ActivityLogState> GetUpdateByActivityLogId(@Path("id") int Id);

    @GET("allupdatebyactivitylogs/{id}")
    Call<List<ActivityLogState>> GetAllUpdatesByActivityLogId(@Path("id") int Id);

    @GET("activitylog/lastid")
    Call<Integer> GetLastActivityLogId();
}
