/*
 * Plays one looping track and keeps a play button's drawable in step with it. playSound posts a
 * short-delayed task that either resumes a paused player or builds a new one, loading from a local
 * file path or, when no path is set, from one of two remote tracks picked by idRandom. pauseSound
 * and stopSound undo this, and setPlayStatus toggles between play and pause. The MediaPlayer is
 * static, so every MediaManager instance drives the same player, while the pause and sound-off
 * flags belong to each instance. setPhoneState loads the sound setting and registers a call-state
 * listener that pauses playback during calls and may resume it afterwards.
 */
package com.torberel.lichvansu.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.PreferenceConnector;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

public class MediaManager {
    /**
     * Local file path to play; when blank, playSound falls back to a remote track instead.
     */
    public String urlSource;
    public boolean isPause = false;
    public boolean isSoundOff = false;
    /**
     * Whether playback was already paused when a call began; this initializer runs while
     * isSoundOff is still false, so it starts false.
     */
    private boolean isStartPause = isSoundOff;
    /**
     * Static, so it is shared by all instances; it is null when no player exists and after a stop
     * or a failed load.
     */
    private static MediaPlayer mediaPlayer = null;
    private static MediaManager mediaManager = null;
    /**
     * Selects the fallback remote track: 0 picks the first URL, 1 the second.
     */
    public int idRandom = 0;

    /**
     * Builds a new instance on every call and overwrites the static field, so earlier instances
     * keep their own flags but share the one player. nextInt(100) gives 0 to 99 and the remainder
     * by 2 keeps only its parity, e.g. 37 gives 1 and 42 gives 0.
     */
    public static MediaManager getMediaManager() {
        mediaManager = new MediaManager();
        try {
            Random r = new Random();
            mediaManager.idRandom = r.nextInt(100) % 2;
            Log.e("idRandom", "" + mediaManager.idRandom);
        } catch (Exception err) {
            err.printStackTrace();
        }

        return mediaManager;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * nhac_chuong marks the idle state and nhac_chuong_hover the playing state, the same pair the
     * play, pause and stop paths set.
     */
    public void setBackground(Button btnPlay, boolean isPause) {
        if (isPause) {
            btnPlay.setBackgroundResource(R.drawable.nhac_chuong);

        } else {
            btnPlay.setBackgroundResource(R.drawable.nhac_chuong_hover);
        }
    }

    /**
     * A playing player is paused; in any other case (no player, or a paused one) playSound runs,
     * which resumes or rebuilds.
     */
    public void setPlayStatus(Button btnPlay) {
        if (MediaManager.this.isPlaying()) {
            pauseSound(btnPlay);
        } else {
            playSound(btnPlay);
        }
    }

    public void playSound(final Button btnPlay) {
        // A Handler made without a Looper argument binds to the calling thread's Looper, so this
        // must be called on such a thread, and the task, including the blocking prepare, runs
        // there.
        final Handler handler = new Handler();
        final Runnable playTask = new Runnable() {

            @Override
            public void run() {
                // A paused player is resumed in place and keeps its position.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    Log.i("isPlaying", "Playing");
                    isPause = false;
                    isSoundOff = false;
                    btnPlay.setBackgroundResource(R.drawable.nhac_chuong_hover);
                } else {
                    // Otherwise any existing player is stopped and released, and a fresh one is
                    // loaded from the start.
                    stopSound(btnPlay);
                    mediaPlayer = new MediaPlayer();


                    try {
                        // A blank path selects a remote track by idRandom; any other value is
                        // opened as a local file.
                        if (StringUtility.isBlank(urlSource)) {
                            if (idRandom == 0) {
                                mediaPlayer.setDataSource(GetDataFromServer.onHost("http://media.example/commonCMS/uploaded/audio/hoatauphatphap.mp3"));
                            } else {
                                mediaPlayer.setDataSource(GetDataFromServer.onHost("http://media.example/CommonCMS/uploaded/audio/Nhacchua.mp3"));
                            }
                            Log.i("isPlaying", "URL");
                        } else {
                            // The stream is closed in the finally block once setDataSource
                            // returns, whether or not that call throws.
                            FileInputStream fis = new FileInputStream(urlSource);
                            try {
                                FileDescriptor fd = fis.getFD();
                                mediaPlayer.setDataSource(fd);
                            } finally {
                                fis.close();
                            }
                            Log.i("isPlaying", "REROURCE");
                        }
                        // prepare is synchronous, so for a remote source it waits on the network
                        // before looping playback starts.
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(100, 100);
                        mediaPlayer.start();
                        isPause = false;
                        isSoundOff = false;
                        btnPlay.setBackgroundResource(R.drawable.nhac_chuong_hover);
                    } catch (IllegalArgumentException err) {
                        err.printStackTrace();
                        releaseFailedPlayer(btnPlay);
                    } catch (IllegalStateException err) {
                        err.printStackTrace();
                        releaseFailedPlayer(btnPlay);
                    } catch (IOException err) {
                        err.printStackTrace();
                        releaseFailedPlayer(btnPlay);
                    }
                }

            }
        };
        handler.removeCallbacks(playTask);
        // Playback begins 200 ms after playSound is called, not at once.
        handler.postDelayed(playTask, 200);

    }

    /**
     * Stops and releases the player and clears the static reference so the next playSound builds a
     * new one; an IllegalStateException from the player is caught and logged.
     */
    public void stopSound(Button btnPlay) {
        try {
            if (mediaPlayer != null || isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                isPause = true;
                btnPlay.setBackgroundResource(R.drawable.nhac_chuong);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a failed load: it releases without calling stop, since the player never started,
     * and still marks the manager paused with the idle drawable.
     */
    private void releaseFailedPlayer(Button btnPlay) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPause = true;
        btnPlay.setBackgroundResource(R.drawable.nhac_chuong);
    }

    /**
     * Acts only on a playing player and keeps it, so a later playSound resumes from the same
     * position.
     */
    public void pauseSound(Button btnPlay) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPause = true;
                btnPlay.setBackgroundResource(R.drawable.nhac_chuong);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses playback while a call rings or is active and decides on idle whether to resume, using
     * isStartPause to remember whether playback was already paused.
     */
    private class ListenToPhoneState extends PhoneStateListener {
        private Button btnPlay = null;

        public ListenToPhoneState(Button btnPlay, Context context) {
            this.btnPlay = btnPlay;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook are handled alike: record the pause state at that moment, then
            // pause.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                if (isPause) {
                    isStartPause = true;
                    Log.e("CALL_STATE_RINGING isPause=true", "true");
                } else {
                    isStartPause = false;
                    Log.e("CALL_STATE_RINGING", "false");
                }
                pauseSound(btnPlay);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                if (isPause) {
                    isStartPause = true;
                    Log.e("CALL_STATE_OFFHOOK isPause=true", "true");
                } else {
                    isStartPause = false;
                    Log.e("CALL_STATE_OFFHOOK", "false");
                }
                pauseSound(btnPlay);
            }

            // On idle, a sound-off setting keeps playback paused with the idle drawable; otherwise
            // playSound runs only if playback was not paused when the call state was recorded.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (isSoundOff) {
                    isPause = true;
                    setBackground(btnPlay, isPause);

                } else if (!isStartPause) {
                    playSound(btnPlay);
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }

    }

    /**
     * Loads the sound setting into the flags, then registers the call-state listener for btnPlay.
     */
    public void setPhoneState(Context context, Button btnPlay) {
        // The default is the first on_off entry, so with no stored value sound counts as on; only
        // a value equal to the second entry turns it off.
        String soundSetting = PreferenceConnector.readString(context, "soundVk",
                context.getResources().getStringArray(R.array.on_off)[0]);

        if (soundSetting.equals(context.getResources().getStringArray(R.array.on_off)[1])) {
            isSoundOff = true;
            isPause = true;
            isStartPause = isSoundOff;
        }

        //Them bien xu ly cuoc goi den cho ung dung
        TelephonyManager telephoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        ListenToPhoneState listener = new ListenToPhoneState(btnPlay, context);
        // The listener is handed to the system and no reference is kept here, so nothing in this
        // class unregisters it.
        telephoneManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
