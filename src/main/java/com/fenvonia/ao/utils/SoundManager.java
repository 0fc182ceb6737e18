/*
 * Plays one bundled sound at a time from the app's assets through a single shared MediaPlayer on
 * the ring stream. playSound picks the asset for the requested type, stops and resets any player
 * already in use, and then prepares it. The ringing types loop until stopAllSounds() is called,
 * while DISCONNECT and CHAT_MESSAGE play once and release the player on completion. The error
 * listener and stopAllSounds both null out the player, so the next playSound creates a fresh one.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class SoundManager {

    private static final String TAG = SoundManager.class.getName();
    public static final String SOUNDS_FOLDER = "sounds/";
    public static final String FILENAME_SOUND_CALL_RING = "call-ring.mp3";
    public static final String FILENAME_SOUND_MEETING_RING = "meeting-ring.mp3";
    public static final String FILENAME_SOUND_CALLING = "calling.mp3";
    public static final String FILENAME_SOUND_TEXT_CHAT = "chat01.mp3";
    public static final String FILENAME_SOUND_DISCONNECT = "disconnect.mp3";
    /**
     * Shared by every call; null before the first sound and after each release.
     */
    private static MediaPlayer sPlayer;

    // Static methods

    public static void playSound(final Context context, final SoundTypes type) {
        AssetFileDescriptor afd;
        String filename;

        // Each current SoundTypes constant has its own case; the default leaves only the folder
        // path.
        switch (type) {
            case CALL_RING:
                filename = SOUNDS_FOLDER + FILENAME_SOUND_CALL_RING;
                break;
            case MEETING_RING:
                filename = SOUNDS_FOLDER + FILENAME_SOUND_MEETING_RING;
                break;
            case CALLING:
                filename = SOUNDS_FOLDER + FILENAME_SOUND_CALLING;
                break;
            case CHAT_MESSAGE:
                filename = SOUNDS_FOLDER + FILENAME_SOUND_TEXT_CHAT;
                break;
            case DISCONNECT:
                filename = SOUNDS_FOLDER + FILENAME_SOUND_DISCONNECT;
                break;
            default:
                filename = SOUNDS_FOLDER;
        }

        try {
            if (sPlayer == null) {
                sPlayer = new MediaPlayer();
            } else {
                // stop() followed by reset() returns the reused player to the idle state, which
                // setDataSource requires.
                sPlayer.stop();
                sPlayer.reset();
            }
            sPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            afd = context.getAssets().openFd(filename);
            sPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor may be closed as soon as setDataSource returns.
            afd.close();
            sPlayer.prepare();
            // Playback starts from this listener. Looping is turned on for every type except
            // DISCONNECT and CHAT_MESSAGE, so only those two ever complete.
            sPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!type.equals(SoundTypes.DISCONNECT) && !type.equals(SoundTypes.CHAT_MESSAGE))
                        mp.setLooping(true);
                    mp.start();
                }
            });
            sPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the shared player once a one-shot sound finishes.
                    stopAllSounds();
                }
            });
            sPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // stop() would throw in the error state, so the player is released directly.
                    sPlayer = null;
                    mp.release();
                    return false;
                }
            });
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }

    public static void stopAllSounds() {
        if (sPlayer != null) {
            try {
                // Any exception from stop or release is only logged.
                sPlayer.stop();
                sPlayer.release();
                sPlayer = null;
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
        }
    }

    // Enums

    public enum SoundTypes {
        /**
         * CALL_RING, MEETING_RING and CALLING loop until stopped; the other two play once.
         */
        CALL_RING, MEETING_RING, CALLING, CHAT_MESSAGE, DISCONNECT
    }

}
