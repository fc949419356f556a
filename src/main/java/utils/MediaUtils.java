/*
 * Requests or releases transient audio focus for the music stream and returns true only when the
 * system reports the request as granted.
 */
package utils;

import android.content.Context;
import android.media.AudioManager;

public class MediaUtils {

    /**
     * 暂停时抢占音频焦点让其他播放静音，恢复时释放焦点
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            // Because the listener is null, no callback arrives when focus later changes hands.
            return am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
