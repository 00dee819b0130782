/*
 * Supplies ExoPlayer's notification manager with fixed notification content. Title, text, subtext
 * and tap intent are set once in the constructor and returned unchanged whatever player or track
 * is asked about, and the large icon is always the app launcher image.
 */
package org.obvinia.services.models;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import org.obvinia.R;

public class MediaPlayerDescriptionAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {

    private String title, text, subText;
    private PendingIntent pendingIntent;
    private Context context;

    public MediaPlayerDescriptionAdapter(
            Context context, @Nullable String title, @Nullable String text, @Nullable String subText, @Nullable PendingIntent pendingIntent) {
        this.context = context;
        this.title = title;
        this.text = text;
        this.subText = subText;
        this.pendingIntent = pendingIntent;
    }

    /**
     * Ignores the player argument, as do the other getters below.
     */
    @Override
    public String getCurrentContentTitle(Player player) {
        return this.title;
    }

    @Nullable
    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        return this.pendingIntent;
    }

    @Nullable
    @Override
    public String getCurrentContentText(Player player) {

        return this.text;
    }

    @Nullable
    @Override
    public String getCurrentSubText(Player player) {
        return this.subText;
    }

    /**
     * Decodes the launcher drawable again on every call and returns it synchronously, so the
     * callback meant for asynchronous icons is never used.
     */
    @Nullable
    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
        return  BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher);
    }
}
