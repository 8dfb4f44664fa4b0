/*
 * Plays a clip through its own ExoPlayer, mapping the SoundClip operations onto player calls. The
 * constructor builds the player at full volume and registers this object as its listener, so the
 * end-of-media event can rewind and pause the player. All three play entry points go straight to
 * playImpl, which restores volume 1 unless muted and calls play; stopping, pausing and
 * stopPlayback only pause, so the position is kept. mute, duck and unduck switch between 0 and 1,
 * while setVolume sets any level unless muted. playMediaSource attaches and prepares a source
 * without starting it.
 */
package app.sound;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.List;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import kotlin.jvm.internal.Intrinsics;

public final class ExoPlayerSound extends SoundClip implements Player.Listener {
    /**
     * Single factory for looped clips; its private constructor leaves creation to this class.
     */
    public static final SoundFactory factory = new SoundFactory();
    private ExoPlayer player;

    public ExoPlayerSound(Context pContext, String pName) {
        super(pName);
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(pName, "pName");
        ExoPlayer build = new ExoPlayer.Builder(pContext).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(pContext).build()");
        this.player = build;
        player.setVolume(1f);
        // Listening is what lets onPlaybackStateChanged see the end of the media.
        player.addListener(this);
    }

    @Override
    public void stopImpl() {
        // Pauses only, with no seek, so the next play continues from the same position.
        player.pause();
    }

    public final void playMediaSource(MediaSource mediaSource) {
        Intrinsics.checkNotNullParameter(mediaSource, "mediaSource");
        // Replaces the current source and prepares it; playback begins only on a later play or
        // resume call.
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        // When the media ends, the playing flag is cleared and the player is rewound to 0 and
        // paused, so the next play starts from the beginning rather than at the end.
        if (playbackState == Player.STATE_ENDED) {
            playing = false;
            player.seekTo(0);
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the player's own state rather than the base playing flag.
        return player.isPlaying();
    }

    @Override
    public void mute(boolean mute) {
        // Muting holds the volume at 0; setVolume and unmuted plays leave it there until
        // mute(false) sets 1.
        this.muted = mute;
        if (mute) player.setVolume(0);
        else player.setVolume(1);
    }

    @Override
    public void pauseImpl() {
        player.pause();
    }

    @Override
    public void stop() {
        // Starts playback rather than halting it, like the base stop, but skips the base
        // startPlayback, so the playing flag, start time and loop flag are left untouched.
        playImpl(true);
    }

    @Override
    public void playWithCompletion(MediaPlayer.OnCompletionListener pOnCompletionListener) {
        // The listener is checked for null but not kept, so no completion callback follows.
        Intrinsics.checkNotNullParameter(pOnCompletionListener, "pOnCompletionListener");
        playImpl(true);
    }

    @Override
    public void playWithLoop(boolean looping) {
        // The looping argument is not used, and playImpl ignores its own argument, so no repeat
        // mode is set here.
        playImpl(true);
    }

    @Override
    protected void playImpl(boolean looping) {
        // Restores level 1 before playing unless muted, undoing any earlier duck.
        if (!muted) unduck();
        player.play();
    }

    @Override
    public void releaseImpl() {
        // After release the player must not be used again; SoundClip.release calls this after
        // stopPlayback, which here only pauses.
        player.release();
    }

    @Override
    public void resumeImpl() {
        // Same volume restore as playImpl, then play continues from the paused position.
        if (!muted) unduck();
        player.play();
    }

    @Override
    public void unduck() {
        // Sets 1 whatever the mute flag, which is why playImpl and resumeImpl check muted before
        // calling it.
        player.setVolume(1f);
    }

    /**
     * Sets level 0; unduck and every unmuted play reset it to 1.
     */
    @Override
    public void duck() {
        player.setVolume(0f);
    }

    @Override
    public void setVolume(float volume) {
        // Ignored while muted so a mute is not undone; a level set here lasts only until the next
        // unmuted play, which restores 1.
        if (muted) return;
        player.setVolume(volume);
    }

    @Override
    public void stopPlayback() {
        // Overrides the base stopPlayback: it only pauses and leaves the playing flag and start
        // time as they were.
        player.pause();
    }

    public static final class SoundFactory {

        private SoundFactory() {
        }

        public final SoundClip createLoopedSound(String pName) {
            Intrinsics.checkNotNullParameter(pName, "pName");
            // Building is left to the shared asset manager; a null result fails the next check
            // with an exception.
            SoundClip soundClip = SoundClip.resourceManager.buildAndGetSoundLooped(pName);
            Intrinsics.checkNotNullExpressionValue(soundClip, "resourceManager.buildAndGetSoundLooped(pName)");
            return soundClip;
        }
    }

    /**
     * This and the following callbacks only forward to the Player.Listener defaults, which do
     * nothing; onPlaybackStateChanged is the one event this class acts on.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        Player.Listener.super.onPlayerError(playbackException);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }
}
