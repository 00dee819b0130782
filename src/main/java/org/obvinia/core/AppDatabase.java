package org.obvinia.core;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import org.obvinia.Mahdi;
import org.obvinia.core.dao.CategoryDao;
import org.obvinia.core.dao.CategoryPostDao;
import org.obvinia.core.dao.LanguageDao;
import org.obvinia.core.dao.PostDao;
import org.obvinia.core.dao.RawDao;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.CategoryPost;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.Post;

@Database(entities = {Language.class, Category.class, Post.class, CategoryPost.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase
{

    public static final String DATABASE_NAME = Mahdi.DataBaseName;

    private static AppDatabase sInstance;

    //**************************************************************************
    //            T H E   D A O s
    //**************************************************************************
    public abstract CategoryDao categoryDao();
    public abstract PostDao postDao();
    public abstract CategoryPostDao categoryPostDao();
    public abstract LanguageDao languageDao();
    public abstract RawDao rawDao();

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
    public static AppDatabase getInstance(final Context context, final AppExecutors executors)
    {
        if (sInstance == null)
        {
            synchronized (AppDatabase.class)
            {
                if (sInstance == null)
                {
                    sInstance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The builder of the database
     *
     * @param appContext    The application context
     * @return The database of the application
     */
    private static AppDatabase buildDatabase(final Context appContext) {
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME).build();
    }
}
