package org.obvinia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomDatabase;
import androidx.work.impl.WorkManagerImpl;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.obvinia.core.AppDatabase;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.Post;
import org.obvinia.core.workData.WorkDatabase;
import org.obvinia.services.DataRepository;
import org.obvinia.services.WorkService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared test helper. Robolectric makes a new Mahdi (new files, new executors) for every test but
 * keeps static fields within one sandbox, so call {@link #start()} first in every test that uses
 * the app's singletons: it closes and forgets AppDatabase, WorkDatabase, DataRepository,
 * WorkService and WorkManager, and returns the application. Room refuses the main thread, so
 * synchronous DAO/repository calls go through {@link #onDisk}; {@link #value} observes a LiveData
 * and runs the paused main looper until it emits.
 */
public final class TestApp {
    private TestApp() {
    }

    public static Mahdi start() {
        forget(AppDatabase.class, "sInstance");
        forget(WorkDatabase.class, "sInstance");
        forget(DataRepository.class, "sInstance");
        forget(WorkService.class, "sInstance");
        forget(WorkManagerImpl.class, "sDelegatedInstance");
        forget(WorkManagerImpl.class, "sDefaultInstance");
        // Picasso.get() takes its context from the manifest's PicassoProvider, which Robolectric does not install.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return (Mahdi) RuntimeEnvironment.getApplication();
    }

    /** Runs the task on the app's (single-thread) disk executor and waits for its result. */
    public static <T> T onDisk(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        ((Mahdi) RuntimeEnvironment.getApplication()).getAppExecutors().diskIO().execute(future);
        return future.get(20, TimeUnit.SECONDS);
    }

    /** Waits until every task queued so far on the disk executor is done, then runs the main looper. */
    public static void drain() throws Exception {
        onDisk(() -> null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T> T value(LiveData<T> data) throws InterruptedException {
        final Object none = new Object();
        final Object[] box = {none};
        Observer<T> observer = v -> box[0] = v;
        data.observeForever(observer);
        long end = System.currentTimeMillis() + 20000;
        while (box[0] == none && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        data.removeObserver(observer);
        if (box[0] == none)
            throw new AssertionError("LiveData did not emit");
        return (T) box[0];
    }

    public static Category category(int id, int languageId, Integer parentId, int index, long flags, String name, String description) {
        Category c = new Category();
        c.Id = id;
        c.LanguageId = languageId;
        c.ParentId = parentId;
        c.Index = index;
        c.Flags = flags;
        c.Name = name;
        c.Description = description;
        c.CreatedOn = 1;
        c.EditedOn = 1L;
        return c;
    }

    public static Post post(int id, int languageId, int flags, String title, String body) {
        Post p = new Post();
        p.Id = id;
        p.LanguageId = languageId;
        p.Flags = flags;
        p.Title = title;
        p.Body = body;
        p.CreatedOn = 1;
        p.EditedOn = 1L;
        return p;
    }

    private static void forget(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object old = field.get(null);
            if (old instanceof RoomDatabase)
                ((RoomDatabase) old).close();
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
