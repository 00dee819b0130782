/*
 * Plays a local audio or video file with ExoPlayer inside a data-bound view. forPlay stores the
 * file path in the arguments, onCreateView reads it and resets the resume state, initializePlayer
 * runs from onStart and onResume, and releasePlayer runs from onPause and onStop. releasePlayer
 * saves the window, position and play-when-ready flag before releasing, and the next
 * initializePlayer seeks back there, so playback resumes after the fragment is paused or stopped.
 * The null checks on player make each pair of lifecycle calls create or release at most once.
 */
package org.obvinia.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.File;

import org.obvinia.R;
import org.obvinia.databinding.FragmentPlayerBinding;

public class PlayerFragment extends Fragment {

    /**
     * Argument key under which forPlay stores the file path that onCreateView reads back.
     */
    private static final String KEY_FILE_PATH = "search_query";
    private SimpleExoPlayer player;
    private FragmentPlayerBinding mBinding;
    /**
     * Resume state: written by releasePlayer from the live player and applied by initializePlayer
     * when it creates the next one.
     */
    boolean playWhenReady;
    int currentWindow;
    long playbackPosition;
    String fileName;

    public PlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_player, container, false);
        // Runs on each view creation, so a recreated view starts playing from the beginning of the
        // first window.
        playWhenReady = true;
        currentWindow = 0;
        playbackPosition = 0;
        Bundle args = getArguments();
        fileName = args != null ? args.getString(KEY_FILE_PATH) : null;
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called from both onStart and onResume, so a player is created only when none exists. It
     * resumes from the fields saved by releasePlayer. The media source is built on every call and
     * prepared, keeping the position, when the name is accepted. fileName must have been supplied
     * through forPlay, because a null path makes new File throw.
     */
    private void initializePlayer() {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(getActivity(), new DefaultRenderersFactory(getActivity()),
                    new DefaultTrackSelector(), new DefaultLoadControl());
            mBinding.exoPlayer.setPlayer(player);
            player.setPlayWhenReady(playWhenReady);
            // With the values from onCreateView this is window 0 at 0 ms; after a release it is
            // the saved spot.
            player.seekTo(currentWindow, playbackPosition);

        }
        MediaSource mediaSource = buildMediaSourceLocal(Uri.fromFile(new File(fileName)));
        if (mediaSource != null)
            player.prepare(mediaSource, false, false);
    }
    /**
     * Accepts the file when its last path segment, lowercased, contains mp3 or mp4 anywhere, not
     * only as the extension: Track.MP3 becomes track.mp3 and passes, clip.wav does not. A rejected
     * name gives null and initializePlayer then skips prepare.
     */
    private MediaSource buildMediaSourceLocal(Uri uri) {
        if(uri.getLastPathSegment().toLowerCase().contains("mp3") || uri.getLastPathSegment().toLowerCase().contains("mp4"))
            return new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(getActivity(), "Obvinia"))
                .createMediaSource(uri);
        return null;
    }

    /**
     * Same name test as buildMediaSourceLocal but loads through an HTTP data source, for network
     * URIs.
     */
    private MediaSource buildMediaSource(Uri uri) {
        if(uri.getLastPathSegment().toLowerCase().contains("mp3") || uri.getLastPathSegment().toLowerCase().contains("mp4"))
            return new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("Obvinia"))
                .createMediaSource(uri);
        return null;
    }

    private void releasePlayer() {
        if (player != null) {
            // The position, window and flag are read before release, since the released player is
            // discarded and set to null.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        initializePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }


    public static PlayerFragment forPlay(String file) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, file);
        fragment.setArguments(args);
        return fragment;
    }
}
