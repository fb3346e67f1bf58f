/*
 * Robolectric tests of VoiceRecordManager that install the Microphone shadow for MediaRecorder, so
 * the recorder reports whatever loudness the test sets. record sets that amplitude, starts
 * recording, advances the main looper by 1.5 s and returns what stopRecord gives back. A null
 * result means the recording is not sent, so one spoken and then one silent recording are expected
 * to give non-null and then null.
 */
package cn.callalin.android.im;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.im.manager.VoiceRecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;

/**
 * Hold-to-talk recordings: a recording is sent only when it picked up sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class, shadows = VoiceRecordTest.Microphone.class)
public class VoiceRecordTest {

    /** The recorder's microphone, at the loudness a test sets. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The field is static so that record can set it before the manager creates its recorder;
         * every recorder shadow reads the same value.
         */
        static int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    private static Object record(int amplitude) {
        Microphone.amplitude = amplitude;
        VoiceRecordManager.getInstance().startRecord();
        // Advancing the main looper by 1.5 s runs the manager's delayed work, such as amplitude
        // sampling, before the recording is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return VoiceRecordManager.getInstance().stopRecord();
    }

    @Test
    public void aSilentRecordingAfterASpokenOneIsNotSent() {
        assertNotNull(record(3000));
        assertNull(record(0));
    }
}
