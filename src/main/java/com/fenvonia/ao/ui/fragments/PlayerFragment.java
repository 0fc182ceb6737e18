/*
 * Plays one media file from a URL or local path with ExoPlayer, and draws a live waveform when the
 * file name resolves to an audio type. The path and file name come from the arguments in
 * onActivityCreated. onStart builds a new player each time, and onPause saves the window and
 * position and then releases the player, so the next onStart seeks back to where playback stopped.
 * The resume fields are the only state kept across that cycle, and onDestroy clears them. A
 * playback error triggers one re-prepare of the same source, allowed again each time the player
 * reaches the ready state.
 */
package com.fenvonia.ao.ui.fragments;

import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.VisualizerView;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerFragment extends BaseFragment implements ExoPlayer.EventListener {

    public static final String TAG = PlayerFragment.class.getSimpleName();
    private SimpleExoPlayer mExoPlayer;
    private VisualizerView mVVSoundVisualizer;
    private PlayerView mExoPlayerView;
    private MediaSource videoSource;
    private String mFileUrl;
    private String mFileName;
    private long resumePosition;
    /**
     * Window index and position saved in onPause. C.INDEX_UNSET in resumeWindow means there is
     * nothing to resume.
     */
    private int resumeWindow;
    private Visualizer mVisualizer;
    /**
     * Allows only one automatic retry after an error. It is reset in initExoPlayer and whenever
     * the player becomes ready.
     */
    private boolean mRetriedAfterError;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        mVVSoundVisualizer = view.findViewById(R.id.vv_sound_visualizer);
        mExoPlayerView = view.findViewById(R.id.exoplayer_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Read without a null check, so the arguments bundle must exist. The URL must also be
        // present, because initExoPlayer calls contains on it.
        mFileUrl = arguments.getString("_uri");
        mFileName = arguments.getString("ARG_FILE_NAME");
        // Starting from the unset values makes the first onStart begin at the default position and
        // play automatically.
        clearResumePosition();
    }

    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh player is built on every start because onPause releases the previous one.
        initExoPlayer();
    }

    private void initExoPlayer() {
        // Decided once up front so the seek and autoplay steps below agree.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        mRetriedAfterError = false;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector =
                new DefaultTrackSelector(getContext(), videoTrackSelectionFactory);

        LoadControl loadControl = new DefaultLoadControl();
        mExoPlayer = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

        mExoPlayerView.setUseController(true);
        mExoPlayerView.requestFocus();

        mExoPlayerView.setPlayer(mExoPlayer);

        // The data source factory gets a new bandwidth meter, separate from the one passed to the
        // player builder.
        bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), ApplicationUtils.getApplicationName(getContext())),
                bandwidthMeter);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Local paths without a scheme are treated as files
        if ((!mFileUrl.contains("http") && !mFileUrl.contains("https")) && !mFileUrl.contains("file")) {
            mFileUrl = "file://" + mFileUrl;
        }
        videoSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                .createMediaSource(Uri.parse(mFileUrl));


        // The seek is issued before prepare, so loading starts at the saved window and position.
        if (haveResumePosition) {
            mExoPlayer.seekTo(resumeWindow, resumePosition);
        }

        mExoPlayer.prepare(videoSource);
        mExoPlayer.addListener(this);

        // determine the mimetype
        MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(mFileName, "F");

        if (MimeTypeResolver.isAudio(mimeType)) {
            setupVisualizerFxAndUI();
        }

        // When resuming, playWhenReady stays at the new player's default of false, so playback
        // waits for the user to press play in the controller.
        if (!haveResumePosition)
            mExoPlayer.setPlayWhenReady(true);
    }

    private void setupVisualizerFxAndUI() {
        if (mExoPlayer != null) {
            // The visualizer attaches to this player's audio session, so it reads only this
            // player's output.
            mVisualizer = new Visualizer(mExoPlayer.getAudioSessionId());
            // Pass through Visualizer data to VisualizerView
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Captures use the largest supported capture size and half the maximum capture rate,
            // with waveform data on and FFT off.
            mVisualizer.setDataCaptureListener(
                    new Visualizer.OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer,
                                                          byte[] bytes, int samplingRate) {
                            // Each waveform capture goes straight to the view.
                            mVVSoundVisualizer.updateVisualizer(bytes);
                        }

                        @Override
                        public void onFftDataCapture(Visualizer visualizer,
                                                     byte[] bytes, int samplingRate) {
                        }
                    }, Visualizer.getMaxCaptureRate() / 2, true, false);
            mVisualizer.setEnabled(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mExoPlayer != null) {
            // State is saved before release, because the position getters need a live player.
            savePlayerState();
            mExoPlayer.release();
            mExoPlayer = null;
        }
        // Released together with the player, and rebuilt by setupVisualizerFxAndUI on the next
        // start for audio files.
        if (mVisualizer != null)
            mVisualizer.release();
    }

    private void savePlayerState() {
        resumeWindow = mExoPlayer.getCurrentWindowIndex();
        resumePosition = mExoPlayer.getCurrentPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
        // After clearing, a later start would begin from the default position and play
        // automatically.
        clearResumePosition();
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        // Nothing to do here.
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Nothing to implement here.
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Nothing to implement here.
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Nothing to implement here.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Reaching READY allows the single error retry again, so a later, separate failure is also
        // retried.
        if (playbackState == ExoPlayer.STATE_READY) {
            mRetriedAfterError = false;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Re-prepares the same source once until playback is ready again, which starts again from
        // its default position, and resumes playing.
        if (mRetriedAfterError) {
            return;
        }
        // Set before retrying, so an error raised by the retry itself returns early instead of
        // looping.
        mRetriedAfterError = true;
        mExoPlayer.stop();
        mExoPlayer.prepare(videoSource);
        mExoPlayer.setPlayWhenReady(true);
    }
}
