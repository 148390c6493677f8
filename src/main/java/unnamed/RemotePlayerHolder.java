/*
 * Forwards player-state changes from PlayerStateStore to the display service's remote player. Each
 * change path goes through connectedPlayer and does nothing when the link is not connected.
 * onSongChanged and onPlaybackStateChanged log their failures, while send lets failures propagate
 * to ProviderServiceLink.syncState. Becoming active asks the owner to resync the stored state.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Holds the remote player of the link and sends it each change of the player state, but only
 * while the link is CONNECTED; otherwise the change stays in the store for the resync.
 */
public final class RemotePlayerHolder {
    public final ProviderServiceLink link;
    /**
     * Volatile, so that ProviderServiceLink clearing it on disconnect is seen by readers on other
     * threads.
     */
    public volatile RemotePlayerProxy player;

    public RemotePlayerHolder(ProviderServiceLink link) {
        this.link = link;
    }

    public final void setPlayer(RemotePlayerProxy player) {
        this.player = player;
    }

    public final void onActiveChanged(boolean active) {
        // Only a change to active triggers a resync; becoming inactive sends nothing.
        if (active) {
            link.owner.syncPlayerState();
        }
    }

    public final void onSongChanged(Song song) {
        RemotePlayerProxy player = connectedPlayer();
        try {
            // A null player means not connected or no player yet; the song then stays only in the
            // store.
            if (player != null) {
                sendSong(player, song);
            }
        } catch (Exception e) {
            Log.e("ProviderLink", "Failed to send song", e);
        }
    }

    public final void onPlaybackStateChanged(PlaybackState state) {
        RemotePlayerProxy player = connectedPlayer();
        try {
            if (player != null) {
                player.setPlaybackState(state);
            }
        } catch (Exception e) {
            Log.e("ProviderLink", "Failed to send playback state", e);
        }
    }

    /**
     * Sends the whole state: the song if there is one, the playback, the display-translation flag.
     */
    public final void send(PlayerState state) throws Exception {
        RemotePlayerProxy player = connectedPlayer();
        if (player == null) return;
        // A null song is skipped, leaving the remote with whatever song it last received.
        if (state.song != null) {
            sendSong(player, state.song);
        }
        // A PlaybackStateDriven carries the session's PlaybackState; a manual one only the playing
        // flag (isPlaying) and the position.
        if (state.playback instanceof PlaybackStateDriven) {
            player.setPlaybackState(((PlaybackStateDriven) state.playback).state);
        } else {
            player.setPlaying(state.playback.isPlaying());
            player.seekTo(state.playback.getPosition());
        }
        player.setDisplayTranslation(state.displayTranslation);
    }

    private RemotePlayerProxy connectedPlayer() {
        // Needs both a CONNECTED state and a set player; if either is missing, it returns null.
        return link.tracker.state == ConnectionState.CONNECTED ? player : null;
    }

    private static void sendSong(RemotePlayerProxy player, Song song) throws Exception {
        // The song becomes JSON, then UTF-8 bytes, then a deflated array that is sent as
        // transaction code 1.
        String json = Json.DEFAULT.encode(SongSerializer.INSTANCE, song);
        player.setSong(CommonUtils.deflate(json.getBytes(StandardCharsets.UTF_8)));
    }
}
