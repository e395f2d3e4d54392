package com.lorvetro.doctor.utils;

import android.media.MediaPlayer;
import android.util.Base64;

import com.lorvetro.doctor.DoctorApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays voice messages that come as Base64 text. One player for the app: starting a message
 * stops the one playing.
 */
public class AudioPlayerUtils {
    private static AudioPlayerUtils sInstance;
    private MediaPlayer mPlayer;

    /** Told the length of a voice message in ms. */
    public interface AudioPlayerUtilsCallBack {
        void setDuration(int duration);
    }

    private AudioPlayerUtils() {
    }

    public static synchronized AudioPlayerUtils newInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayerUtils();
        }
        return sInstance;
    }

    /** Plays a Base64 voice message. */
    public void playBase64(String base64) {
        // Stops the current message first, so only one plays.
        stop();
        // Each play overwrites the same cache file.
        File file = toFile(base64, "voice_play");
        if (file == null) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(file.getAbsolutePath());
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player when the message ends.
                    stop();
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a player that failed to set up.
            stop();
        }
    }

    /** Stops and releases the player. */
    public void stop() {
        if (mPlayer != null) {
            try {
                // isPlaying or stop can throw on a player in an error state; release still runs.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /** Reads the length (ms) of a Base64 voice message and tells callback. */
    public void setDuration(String base64, AudioPlayerUtilsCallBack callback) {
        // Its own file name, so reading a length does not overwrite the file being played.
        File file = toFile(base64, "voice_duration");
        if (file == null || callback == null) {
            return;
        }
        // A separate player from mPlayer, so reading a length does not stop playback.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            // The callback runs on the caller's thread, before this returns.
            callback.setDuration(player.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released even when prepare fails.
            player.release();
        }
    }

    /** Writes the decoded message to a cache file; null when it cannot be decoded. */
    private static File toFile(String base64, String name) {
        if (base64 == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            // Text that is not Base64 throws IllegalArgumentException, caught below as null.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            File file = new File(DoctorApplication.getInstance().getCacheDir(), name + ".amr");
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
