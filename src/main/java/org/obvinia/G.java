/*
 * Gathers app-wide helpers around one Context: typed settings kept as keys in one private
 * SharedPreferences file, file lookup across external storage and the cache and files directories,
 * and launching viewers for links and PDFs. Content downloaded by DownloadFileInWebView goes under
 * GetStorageAppPathWithContentFolder, and FindFileByURL later checks those same places in the same
 * order. Bookmarks and last-view positions live together in a single ActivityState JSON string, so
 * each change loads the whole state, edits it and saves it back. deviceHasGoogleAccount casts the
 * Context to Activity and reports false when it is not one.
 */
package org.obvinia;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.obvinia.core.CommonHelper;
import org.obvinia.core.enums.VILStatus;
import org.obvinia.core.models.ActivityState;
import org.obvinia.core.models.BookMark;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.LastViewState;
import org.obvinia.services.DownloadFileService;
import org.obvinia.services.models.OnDownloadFinishEventListener;
import org.obvinia.ui.models.SearchModel;
import org.obvinia.viewmodel.CategoryItemViewModel;

/**
 * Holds only the Context. Every call reads preferences or the file system afresh, so an instance
 * caches nothing and several instances see the same data.
 */
public class G {
    private static String TAG = "GlobalClass";
    Context context;

    /**
     * Name of the one preferences file that every getter and setter below shares. Renaming it
     * would bring back every setting's default value.
     */
    private static final String MahdiSharedPreferences = "MahdiSharedPreferences";
    private static final String ActivityStateKey = "ActivityState";
    private static final String LastActivityLogIdKey = "LastActivityLogId";
    private static final String LastSearchModelKey = "LastSearchModelKey";
    private static final String IsPrepared = "IsPrepared";
    private static final String LastSearchWorkerTag = "LastSearchWorkerTag";
    private static final String LanguageKey = "Language";
    private static final String DownloadAndUpdatePermissionKey = "DownloadAndUpdatePermission";
    private static final String UpdateingData = "UpdateingData";
    private static final String AskAgainCheckedForStoragePermission = "AskAgainCheckedForStoragePermission";
    private static final String NightModeKey = "NightMode";
    private static final String PostTextZoom = "PostTextZoom";
    private static final String ViewScreenOnKey = "ViewScreenOnKey";
    private static final String FullScreenKey = "FullScreenKey";

    private static final String StorageStatusKey = "StorageStatus";

    /**
     * Subfolder of the cache and files directories that holds downloaded content. The external
     * location uses its app folder root instead, with no such subfolder.
     */
    private static final String ContentFiles= "content";

    public G(Context context){
        this.context = context;
    }

    /**
     * Opens the preferences file by name on each call. The platform keeps one shared instance per
     * name, so repeated calls see the same in-memory values.
     */
    public SharedPreferences GetPreferences(){
        return context.getSharedPreferences(MahdiSharedPreferences, Context.MODE_PRIVATE);
    }

    /**
     * Compares absolute path prefixes, so a file counts as internal when it lies anywhere under
     * the files directory or the cache directory, at any depth.
     */
    public boolean IsInternalFile(File file){
        if(file.getAbsolutePath().startsWith(GetInternalFileDirStorageAppPath().getAbsolutePath())){
            return  true;
        }

        if(file.getAbsolutePath().startsWith(GetInternalCacheDirStorageAppPath().getAbsolutePath())){
            return  true;
        }

        return false;
    }

    /**
     * Returns true only when it changed the locale. On Android 7 and later the current language
     * comes from the first locale, otherwise from the single locale field. If that field is null,
     * the current code stays null, so nothing changes and the result is false. Example: with
     * current en, a request for fa updates the Resources and returns true, while a request for en
     * returns false without updating.
     */
    public boolean SetApplicationLanguage(String languageCode){
        boolean result = false;
        Resources resources = context.getResources();

        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();



        String currentLanguageCode = null;
        if( conf.locale != null) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                currentLanguageCode = conf.getLocales().get(0).getLanguage();
            }else{
                currentLanguageCode = conf.locale.getLanguage();
            }
        }

        if( currentLanguageCode != null && !currentLanguageCode.equals(languageCode)) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLocale(new Locale(languageCode));
            }else{
                conf.locale = new Locale(languageCode);
            }
            resources.updateConfiguration(conf, dm);
            result = true;
        }

        return result;
    }

    /**
     * Blocks the calling thread on the ListenableFuture until WorkManager returns the work tagged
     * with tag. It returns true at the first item that is running or enqueued. An empty list, or
     * an exception while waiting, gives false.
     */
    public boolean isWorkScheduled(String tag) {
        ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance(context).getWorkInfosByTag(tag);
        if (statuses == null)
            return false;
        boolean running = false;
        try {

            List<WorkInfo> workInfoList = statuses.get();
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State state = workInfo.getState();
                // running is reset for each item, so after the loop it can only be false. Only the
                // early return yields true.
                running = state == WorkInfo.State.RUNNING;
                running |= state == WorkInfo.State.ENQUEUED;

                if(running)
                    return true;
            }

        }catch (Exception e){

            e.printStackTrace();
        }


        return running;
    }
    /**
     * Same search as isWorkScheduled, but returns the first running or enqueued WorkInfo itself.
     * It returns null when there is none or the query throws.
     */
    public WorkInfo getWorkScheduled(String tag) {
        ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance(context).getWorkInfosByTag(tag);
        if (statuses == null)
            return null;
        boolean running = false;
        try {

            List<WorkInfo> workInfoList = statuses.get();
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State state = workInfo.getState();
                running = state == WorkInfo.State.RUNNING;
                running |= state == WorkInfo.State.ENQUEUED;

                if(running)
                    return workInfo;
            }

        }catch (Exception e){

            e.printStackTrace();
        }


        return null;
    }

    public void ShowAppByUrl(String url){
        File file = new File(url);

        String mimeType=CommonHelper.getMimeType(url);
        // A null mime type becomes unknown, because a switch on a null String would throw. Unknown
        // then falls to the default branch.
        if(mimeType == null){
            mimeType = "unknown";
        }

        // The mime type is first mapped to a branch number. Only PDF gets its own viewer path. Any
        // other or unknown type goes to ShowDefaultAppForUrl with the raw path string.
        int switch_on = -1;

        switch (mimeType){

            case "application/pdf":
                switch_on = 0;
                break;

        }
        switch (switch_on){
            case 0:
                ShowPdf(file);
                break;
            default:
                ShowDefaultAppForUrl(url);
                break;
        }
    }

    /**
     * Return true if it finds at least one Google account on the device; return false otherwise,
     * also when the accounts can't be accessed. Requests the permission if it is not granted.
     */
    public boolean deviceHasGoogleAccount() {
        boolean result=false;
        try {
            // Without GET_ACCOUNTS it requests the permission with request code 0 and returns
            // false at once. The answer arrives later in the Activity's permission callback, so a
            // caller must call again after a grant to get a real result.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.GET_ACCOUNTS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.GET_ACCOUNTS)) {

                    // This cast throws when the Context is not an Activity, and the catch below
                    // turns that into false.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.GET_ACCOUNTS},
                            0);

                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.GET_ACCOUNTS},
                            0);
                }
                return result;
            }
            AccountManager accountManager = AccountManager.get(context);
            // Only accounts of the Google type count, so other accounts on the device leave the
            // result false.
            Account[] accounts = accountManager.getAccountsByType("com.google");
            result= accounts.length > 0;
        } catch (Exception e) {
            // accounts not accessible; report none
        }
        return result;
    }
    /**
     * A url containing mailto, in any letter case, is sent with ACTION_SENDTO so a mail app
     * handles it; every other url uses ACTION_VIEW. When no activity resolves the intent, a short
     * toast is shown instead of starting one, which avoids ActivityNotFoundException.
     */
    public void ShowDefaultAppForUrl(String url){
        Intent browserIntent;

        if(url.toLowerCase().contains("mailto")){
            browserIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        }else {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // The read grant matters only for content Uris, such as those from FileProvider; web links
        // ignore it.
        browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(browserIntent);

        }else{
            Toast.makeText(context, context.getResources().getString(R.string.default_app_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like ShowDefaultAppForUrl, but takes a ready Uri and always uses ACTION_VIEW with no mime
     * type, so any app that can view the Uri may answer.
     */
    public void ShowDefaultAppForUri(Uri intentUri){
        Intent browserIntent=new Intent(Intent.ACTION_VIEW,intentUri);

        browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {

            context.startActivity(browserIntent);

        }else{
            Toast.makeText(context, context.getResources().getString(R.string.default_app_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a Uri for the file and opens it in an app declaring PDF support. When there is none,
     * it falls back to a view intent without a type. Any exception, such as FileProvider rejecting
     * a path outside its configured roots, is only printed.
     */
    public void ShowPdf(File file){
        try{
            Uri intentUri  = null;

            // From Android 7 a file Uri may not leave the app, so external files go through the
            // FileProvider too.
            if(IsInternalFile(file) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // This authority must equal the one the FileProvider is declared with in the
                // manifest: the package name followed by .fileprovider.
                String packageName = context.getApplicationContext().getPackageName()+".fileprovider";
                intentUri = FileProvider.getUriForFile(context, packageName, file);
            }else
                intentUri = Uri.fromFile(file);

            if(intentUri != null)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(intentUri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }else
                // if user don't have pdf reading app installed
                {
                    // Passes the same Uri without the PDF type, so a general viewer may still open
                    // it.
                    ShowDefaultAppForUri(intentUri);
                }

            }
            else
                Toast.makeText(context, context.getResources().getString(R.string.file_not_available), Toast.LENGTH_SHORT).show();


        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Downloads url in the background. When it finishes, the page element with the given id is
     * replaced by match, with its link pointed at the local copy. match arrives with backticks
     * where double quotes belong, and these are restored first.
     */
    public void DownloadFileInWebView(WebView webView ,String match, String url, String id){
        final String matchHtml = match.replaceAll("`", "\"");
        //Download File and replace link.
        String destination = new File(GetStorageAppPathWithContentFolder(), CommonHelper.ChangeUrlToPath(url)).getPath();
        String address = CommonHelper.CompleteSiteURLAddress(url);

        // The listener is attached before DownloadStart, so the finish event has a receiver from
        // the start.
        DownloadFileService downloadFileService = new DownloadFileService(webView.getContext(),address, destination);
        downloadFileService.setOnDownloadFinishEventListener(new OnDownloadFinishEventListener() {
            @Override
            public void onFinishEvent() {
                String reallink = "file://"+destination;
                String localMatchHtml = matchHtml.replace(url,reallink);
                Gson gson = new Gson();
                // Gson turns the selector and the HTML into quoted JavaScript string literals with
                // quotes and backslashes escaped. For id m1 this gives
                // $("#m1").replaceWith("..."), which needs a $ function with replaceWith in the
                // page, as jQuery provides.
                String replaceMatchScript = "$(" + gson.toJson("#" + id) + ").replaceWith(" + gson.toJson(localMatchHtml) + ");";
                CommonHelper.RunJavascriptCode(webView, replaceMatchScript);
            }
        });
        downloadFileService.DownloadStart();
    }

    /**
     * Synchronous download that returns true after writing the whole body to destination and false
     * on any exception. Missing parent folders are created first. The size comes from the
     * Content-Length of a first connection, the body from a second request opened by openStream,
     * and readFully must fill exactly that many bytes.
     */
    public boolean DownloadFile(String address, File destination){
        DataInputStream stream = null;
        DataOutputStream fos = null;
        try{
            URL url = new URL(address);
            URLConnection conn = url.openConnection();
            conn.connect(); int lengthOfFile = conn.getContentLength();
            stream = new DataInputStream(url.openStream());
            // The whole file is held in memory at once before anything is written.
            byte[] buffer = new byte[lengthOfFile];
            stream.readFully(buffer); stream.close();
            File folder = new File(destination.getParent());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Output stream to write file
            fos = new DataOutputStream(new FileOutputStream(destination));
            fos.write(buffer); fos.flush(); // Flush the data from buffers 
            fos.close();
            return  true;
        }catch (Exception e){
            // Closes whichever stream a failing step left open. Errors while closing are ignored,
            // so the method still returns false.
            try {
                if (stream != null) stream.close();
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
            return  false;
        }

    }
    /**
     * Builds the view model for a category, taking as its image the first image reference in the
     * Description HTML when that file exists. The loop stops at the first image match even when
     * its file is missing, so later images are never tried. If anything throws, it logs and
     * returns null.
     */
    public CategoryItemViewModel CreateCategoryItemViewModel(Category category){
        try{
            CategoryItemViewModel viewModel =new CategoryItemViewModel(category,null);

            if(category.Description!=null && !category.Description.isEmpty()){
                List<HtmlVILMatchItem> vilMatchItems = CommonHelper.GetHtmlVILMatches(category.Description);
                for (HtmlVILMatchItem item : vilMatchItems
                ) {
                    if(item.VILStatus == VILStatus.Image){
                        // Searches only the files directory root, not the content subfolder that
                        // FindFileByURL uses.
                        File file = FindFileInFileDirByURL(item.Url);
                        if(file != null) {
                            viewModel.setImageUrl(file.getAbsolutePath());
                        }
                        break;
                    }
                }
            }

            return viewModel;
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
            return  null;
        }
    }
    /**
     * Returns the first existing copy among the places listed below, or null when there is none or
     * a lookup throws.
     */
    public File FindFileByURL(String url) {
        try {
            // check tip
            // 1- external storage
            // 2- internal cache
            // 3- internal file
            String fullNamePath = CommonHelper.ChangeUrlToPath(url);
            // External storage is checked only with storage permission and mounted media. An error
            // there is swallowed so the two internal checks still run.
            if(IsStoragePermissionGranted() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                try {
                    File file = new File(GetExternalStorageAppPath(), fullNamePath);
                    if(file.exists()){
                        return file;
                    }
                }catch (Exception ex){

                }
            }

            // Both internal lookups use the content subfolder, matching where
            // GetStorageAppPathWithContentFolder points when external storage is not usable.
            File file = new File(GetInternalCacheDirStorageAppPath(ContentFiles), fullNamePath);
            if(file.exists()){
                return file;
            }

            file = new File(GetInternalFileDirStorageAppPath(ContentFiles), fullNamePath);
            if(file.exists()){
                return file;
            }
        } catch (Exception e) {
            Log.e(TAG, "CheckExistsFile: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Looks only in the files directory root. Returns null when the file is absent or the lookup
     * throws.
     */
    public File FindFileInFileDirByURL(String url) {
        try {
            // check tip
            // 1- internal file
            String fullNamePath = CommonHelper.ChangeUrlToPath(url);

            File file = new File(GetInternalFileDirStorageAppPath(), fullNamePath);
            if(file.exists()){
                return file;
            }
        } catch (Exception e) {
            Log.e(TAG, "CheckExistsFile: " + e.getMessage(), e);
        }
        return null;
    }


    /**
     * Stores a scroll position for one post in its bookmark and in its last-view entry, whichever
     * exist. Negative positions are ignored, and nothing is written when the post has neither
     * entry. Example: position 120 for a post with only a bookmark updates that bookmark and saves
     * the whole state.
     */
    public void SavePostPosition(int position, int postId){
        if(position>=0){
            ActivityState activityState =  GetActivityState();
            boolean found = false;
            BookMark  bookMark = activityState.getBookMark(postId);
            if(bookMark != null) {
                bookMark.Position = position;
                found = true;
            }

            LastViewState state = activityState.getLastViewState(postId);
            if(state!=null){
                state.Position = position;
                found = true;
            }

            // The objects edited above belong to the freshly loaded state, so the edits persist
            // only through this save of the full ActivityState.
            if(found) {
                SaveActivityState(activityState);
            }
        }
    }


    /**
     * Serializes the whole state into one JSON string under one key, replacing the previous value.
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following GetActivityState already sees the change.
     */
    public void SaveActivityState(ActivityState activityState){
        SharedPreferences.Editor editor = GetPreferences().edit();

        String json = new Gson().toJson(activityState);

        editor.putString(ActivityStateKey, json);

        editor.apply();
    }


    /**
     * Never returns null and never returns null lists. With no stored JSON, Gson yields null and
     * an empty state is built. Lists missing from the stored JSON are replaced by empty ones.
     */
    public ActivityState GetActivityState(){
        String json = GetPreferences().getString(ActivityStateKey, null);

        ActivityState activityState = new Gson().fromJson(json, ActivityState.class);

        if(activityState == null) {
            ArrayList<LastViewState> lastViewStates = new ArrayList<>();
            ArrayList<BookMark> bookMarks = new ArrayList<>();

            activityState = new ActivityState(lastViewStates,bookMarks);

        }else{
            if(activityState.getBookMark() == null)
                activityState.setBookMark(new ArrayList<BookMark>());
            if(activityState.getLastViewState() == null)
                activityState.setLastViewState(new ArrayList<LastViewState>());
        }

        return activityState;
    }


    /**
     * Returns -1 when no id was ever stored, and stores that -1 so the key exists afterwards.
     */
    public int GetLastActivityLogId(){
        int result = -1;

        if(GetPreferences().contains(LastActivityLogIdKey)){
            result = GetPreferences().getInt(LastActivityLogIdKey, -1);
        }else{
            SetLastActivityLogId(result);
        }

        return result;
    }

    public void SetLastActivityLogId(int logId){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putInt(LastActivityLogIdKey, logId);

        editor.apply();
    }

    /**
     * Returns null when nothing has been saved. Otherwise it decodes the stored JSON into a new
     * SearchModel on each call.
     */
    public SearchModel GetLastSearchModel(){
        SearchModel searchModel = null;

        if(GetPreferences().contains(LastSearchModelKey)){
            String json = GetPreferences().getString(LastSearchModelKey, null);
            if(json != null){
                searchModel = new Gson().fromJson(json, SearchModel.class);
            }
        }

        return  searchModel;
    }

    /**
     * A null model is stored as the JSON text null, which GetLastSearchModel decodes back to null.
     */
    public void SetLastSearchModel(SearchModel searchModel){
        SharedPreferences.Editor editor = GetPreferences().edit();

        String json = new Gson().toJson(searchModel);

        editor.putString(LastSearchModelKey, json);

        editor.apply();
    }

    /**
     * The setter and getter share the name IsPrepared and one key. The getter reads false until
     * the setter has run.
     */
    public void IsPrepared(boolean value){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putBoolean(IsPrepared, value);

        editor.apply();
    }

    public boolean IsPrepared(){
        return GetPreferences().getBoolean(IsPrepared, false);
    }

    /**
     * Returns 100 when no zoom has been saved.
     */
    public int GetPostTextZoom(){
        return GetPreferences().getInt(PostTextZoom, 100);
    }

    public void SetPostTextZoom(int zoom){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putInt(PostTextZoom, zoom);

        editor.apply();
    }

    public void SetDownloadAndUpdatePermission(boolean value){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putBoolean(DownloadAndUpdatePermissionKey, value);

        editor.apply();
    }

    public boolean IsNightMode(){
        return GetPreferences().getBoolean(NightModeKey, false);
    }

    public void SetNightMode(boolean value){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putBoolean(NightModeKey, value);

        editor.apply();
    }


    /**
     * The key string keeps its spelling as it stands. Changing it would drop any stored flag back
     * to false.
     */
    public boolean IsUpdatingData(){
        return GetPreferences().getBoolean(UpdateingData, false);
    }

    public void SetUpdatingData(boolean value){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putBoolean(UpdateingData, value);

        editor.apply();
    }


    public boolean IsAskAgainCheckedForStoragePermission(){
        return GetPreferences().getBoolean(AskAgainCheckedForStoragePermission, false);
    }

    public void SetAskAgainCheckedForStoragePermission(boolean value){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putBoolean(AskAgainCheckedForStoragePermission, value);

        editor.apply();
    }

    public boolean IsViewScreenOn(){
        return GetPreferences().getBoolean(ViewScreenOnKey, false);
    }

    public void SetViewScreenOn(boolean value){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putBoolean(ViewScreenOnKey, value);

        editor.apply();
    }

    /**
     * Returns null until a tag has been stored.
     */
    public String GetLastSearchWorkerTag(){
        return GetPreferences().getString(LastSearchWorkerTag, null);
    }

    public void SetLastSearchWorkerTag(String tag){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putString(LastSearchWorkerTag, tag);

        editor.apply();
    }

    public boolean IsFullScreen(){
        return GetPreferences().getBoolean(FullScreenKey, false);
    }

    public void SetFullScreen(boolean value){
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putBoolean(FullScreenKey,value);

        editor.apply();
    }
    public String GetBaseFilesPath(){
        return  context.getFilesDir().getAbsolutePath();
    }

    /**
     * Before Android 6, permissions are granted at install, so this reports true. From Android 6
     * on it only checks WRITE_EXTERNAL_STORAGE and never asks for it.
     */
    public boolean IsStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check Permissions Now
            return ! (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    /**
     * Static form that also asks. When the permission is not granted, it requests it with
     * requestCode and returns false, leaving the outcome to the Activity's permission callback.
     */
    public static boolean IsStoragePermissionGranted(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check Permissions Now
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                return true;
            }

            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    requestCode);

            return false;
        } else {
            return true;
        }
    }
    /**
     * Picks the first usable root: the external app folder, then the cache directory, then the
     * files directory. Each getter returns null when its folder cannot be made, so null here means
     * none could be.
     */
    public File GetStoragePath(){
        File path = GetExternalStorageAppPath();
        if(path != null) return path;

        path = GetInternalCacheDirStorageAppPath();
        if(path != null) return path;

        path = GetInternalFileDirStorageAppPath();
        if(path != null) return path;

        return null;
    }

    /**
     * Same order as GetStoragePath, but the two internal choices use the content subfolder while
     * the external choice stays at the app folder root.
     */
    public File GetStorageAppPathWithContentFolder(){
        File path = GetExternalStorageAppPath();
        if(path != null) return path;

        path = GetInternalCacheDirStorageAppPath(ContentFiles);
        if(path != null) return path;

        path = GetInternalFileDirStorageAppPath(ContentFiles);
        if(path != null) return path;

        return null;
    }

    /**
     * Creates the cache directory if it is missing and returns null when that fails. The three
     * getters that follow keep the same rule.
     */
    public File GetInternalCacheDirStorageAppPath() {
        File f = new File(context.getCacheDir().getPath());

        if (!f.exists()) {
            if (!f.mkdirs())
                f = null;
        }

        return f;
    }

    public File GetInternalFileDirStorageAppPath() {
        File f = new File(context.getFilesDir().getPath());

        if (!f.exists()) {
            if (!f.mkdirs())
                f = null;
        }

        return f;
    }

    /**
     * child is made under the cache directory; for example, content gives the content folder
     * inside it.
     */
    public File GetInternalCacheDirStorageAppPath(String child) {
        File f = new File(context.getCacheDir(), child);

        if (!f.exists()) {
            if (!f.mkdirs())
                f = null;
        }

        return f;
    }

    public File GetInternalFileDirStorageAppPath(String child) {
        File f = new File(context.getFilesDir(), child);

        if (!f.exists()) {
            if (!f.mkdirs())
                f = null;
        }

        return f;
    }

    /**
     * Returns the ProjectName folder at the external storage root, creating it if needed. It
     * returns null when permission is missing, media is not mounted, or the folder cannot be
     * created.
     */
    public File GetExternalStorageAppPath() {
        File dir = null;

        if(IsStoragePermissionGranted()) {

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = new File(Environment.getExternalStorageDirectory(), Mahdi.ProjectName);

                if (!dir.exists()) {
                    if (!dir.mkdirs())
                        dir = null;
                }
            }
        }

        return dir;
    }



    /**
     * Stores a Language Id from GetLanguages, not a list position.
     */
    public void SetLanguageId(int value) {
        SharedPreferences.Editor editor = GetPreferences().edit();

        editor.putInt(LanguageKey, value);

        editor.apply();
    }

    /**
     * Defaults to 0, which matches none of the ids in GetLanguages, so GetCurrentLanguage gives
     * null until SetLanguageId has run.
     */
    public int GetLanguageId() {
        return GetPreferences().getInt(LanguageKey, 0);
    }

    /**
     * Linear search of a freshly built list. It returns null for an unknown id such as 0 or 4.
     */
    public static Language GetLanguage(int id) {
        Language result = null;

        for (Language item : GetLanguages()
                ) {
            if (item.Id == id) {
                result = item;
                break;
            }
        }

        return result;
    }
    public Language GetCurrentLanguage(){
        return GetLanguage(GetLanguageId());
    }
    /**
     * Builds a new list on every call, so a caller may change it without affecting others. The ids
     * are 1 to 3, and the last argument is true only for Persian and Arabic.
     */
    public static List<Language> GetLanguages() {
        List<Language> languages = new ArrayList<>();

        languages.add(new Language(1, "English", "en-US", "en", "🇬🇧", false));
        languages.add(new Language(2, "فارسي", "fa-IR", "fa", "🇮🇷", true));
        languages.add(new Language(3, "العربي", "ar-IQ", "ar", "🇮🇶", true));

        return languages;
    }

}
