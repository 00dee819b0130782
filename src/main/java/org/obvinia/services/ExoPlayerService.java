/*
 * Plays one media source at a time through a shared ExoPlayer player, which is rebuilt on every
 * init call and paired with a notification when the source is audio. getInstance creates the
 * single instance or updates its notification texts; init compares the new source with the last
 * one, releasing everything on a change or only resetting (saving the position) on a repeat, then
 * attaches a new player to the given view. doInitWithNormalizedSource then builds the media
 * source, seeks to the saved position, prepares and starts playback. reset and release both detach
 * the notification manager and free the player, but only release forgets the source and position.
 */
package org.obvinia.services;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.services.models.MediaPlayerDescriptionAdapter;

public class ExoPlayerService {

    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static ExoPlayerService sInstance;

    /**
     * Replaced by a new player on each init call; null after reset or release until the next init.
     */
    private SimpleExoPlayer player;

    /**
     * Built once in the constructor and shared by every factory in buildMediaSource.
     */
    private final DataSource.Factory dataSourceFactory;

    private PlayerNotificationManager playerNotificationManager;
    /**
     * Handed to MediaPlayerDescriptionAdapter each time an audio notification manager is built.
     */
    private PendingIntent pendingIntent;

    private AppExecutors appExecutors;

    /**
     * The raw source from the last init; compared with the next one to choose between release and
     * reset.
     */
    private String mSource;
    /**
     * Resolved form of mSource, cached so a repeated init with the same source skips
     * normalization; cleared whenever the source changes.
     */
    private String normalizedSource;
    /**
     * Saved by reset and applied by the next seek; release sets it to 0 so a new source starts
     * from the beginning.
     */
    private long contentPosition;
    private String title;
    private String text;
    private String subText;

    /**
     * Set by doInitWithNormalizedSource from CommonHelper.isAudio, and cleared by release.
     */
    private boolean isAudio = false;

    private G g;

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }



    public ExoPlayerService(Context context) {
        this(context,null);
    }

    public ExoPlayerService(Context context, @Nullable String title) {
        this(context,title,null,null);
    }

    public ExoPlayerService(Context context, @Nullable String title, @Nullable String text, @Nullable String subText) {
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));
        this.title = title;
        this.text = text;
        this.subText = subText;
        // The application context must be a Mahdi instance, or this cast throws
        // ClassCastException.
        appExecutors = ((Mahdi) context.getApplicationContext()).getAppExecutors();
        g = new G(context);
    }

    public static ExoPlayerService getInstance(Context context) {
        return getInstance(context, null);
    }

    public static ExoPlayerService getInstance(Context context, String title) {
        return getInstance(context, title, null);
    }

    public static ExoPlayerService getInstance(Context context, String title, @Nullable String text) {
        return getInstance(context, title, text,null);
    }

    /**
     * The first call makes the instance. A later call that gives a title (PostActivity: the post's)
     * sets the title, text and subText of the next notification.
     */
    public static ExoPlayerService getInstance(Context context, String title, @Nullable String text, @Nullable String subText) {
        if (sInstance == null) {
            synchronized (ExoPlayerService.class) {
                if (sInstance == null) {
                    sInstance = new ExoPlayerService(context, title, text, subText);
                }
            }
        } else if (title != null) {
            sInstance.title = title;
            sInstance.text = text;
            sInstance.subText = subText;
        }
        return sInstance;
    }


    /**
     * Example: init(a) and then init(a) again keeps mSource, and reset saves a position of, say,
     * 42000 ms, so the new player resumes at 42000; a later init(b) calls release, which sets the
     * position to 0, so b starts from the beginning.
     */
    public void init(Context context, View playerView, String source) {
        try {
            if (mSource != null && !mSource.equals(source)) {
                release();
                mSource = source;
                normalizedSource = null;
            } else if (mSource == null) {
                mSource = source;
            }

            // A new player is built on every call. A change of source has released the previous
            // one; with the same source it is reset here, keeping its position.
            reset();
            player = ExoPlayerFactory.newSimpleInstance(context);

            // Any other view type throws ClassCastException here, which the outer catch prints and
            // swallows.
            if(playerView instanceof PlayerView)
                ((PlayerView) playerView).setPlayer(player);
            else
                ((PlayerControlView) playerView).setPlayer(player);


            if (normalizedSource == null) {
                normalizedSource = source;

                // A leading "/" means a site-relative path unless it is under /storage/, matched
                // case-insensitively, or is a downloaded file. "/media/a.mp3" becomes a site URL,
                // but "/Storage/x.mp3" stays a local file.
                if ((normalizedSource.startsWith("/") && !normalizedSource.toLowerCase().startsWith("/storage/")) && !new java.io.File(normalizedSource).exists())
                    normalizedSource = CommonHelper.CompleteSiteURLAddress(normalizedSource);

                // A source beginning with "http" (https included) is queued on networkIO, which
                // posts straight back to the main thread, so playback starts after init returns
                // and reads normalizedSource as it is at that moment.
                if (normalizedSource.startsWith("http")) {
                    appExecutors.networkIO().execute(() -> {
                        appExecutors.mainThread().execute(() -> {
                            try {
                                doInitWithNormalizedSource(context, normalizedSource);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });
                    });
                } else {
                    // Local sources are prepared synchronously within this call.
                    doInitWithNormalizedSource(context, normalizedSource);
                }
            } else {
                // Same source as the last call: its cached normalized form is reused.
                doInitWithNormalizedSource(context, normalizedSource);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects player to be the one just built by init; the notification manager receives the
     * title, text and subText current at this call.
     */
    private void doInitWithNormalizedSource(Context context, String src) {
        MediaSource mediaSource = buildMediaSource(Uri.parse(src));
        // Seeking before prepare makes playback begin at the saved position rather than at 0.
        player.seekTo(contentPosition);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);

        if (CommonHelper.isAudio(src)) {
            isAudio = true;

            // Channel id "Obvinia" and notification id 1 are the same for every audio source,
            // so a new manager replaces the same notification.
            playerNotificationManager = new PlayerNotificationManager(context, Mahdi.CHANNEL_ID,
                    1,
                    new MediaPlayerDescriptionAdapter(context, title, text, subText, pendingIntent)
            );

            // Binding the player lets the notification show and control this playback.
            playerNotificationManager.setPlayer(player);

        } else
            isAudio = false;
    }

    /**
     * Detaches the notification first so it no longer refers to the player being released, then
     * saves the position so the next init on the same source resumes there.
     */
    public void reset(){
        if(playerNotificationManager!=null)
            playerNotificationManager.setPlayer(null);

        if (player != null) {
            contentPosition = player.getContentPosition();
            player.release();
            player = null;
        }
    }

    /**
     * Clears both sources and the saved position so the next init normalizes its source again and
     * starts it from the beginning. The notification manager is detached but kept.
     */
    public void release() {
        normalizedSource = null;
        mSource = null;
        contentPosition = 0;

        isAudio = false;

        if(playerNotificationManager!=null)
            playerNotificationManager.setPlayer(null);

        if (player != null) {
            player.release();
            player = null;
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // inferContentType chooses from the URI's path, for example ".mpd" for DASH, ".m3u8" for
        // HLS and ".ism" for SmoothStreaming; anything else goes to the progressive case.
        int type = Util.inferContentType(uri);

        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                // This exception reaches the catch in init or in the posted task, so the source
                // simply does not play.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
