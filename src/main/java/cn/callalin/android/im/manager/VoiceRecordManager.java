/*
 * A singleton recorder for voice messages. startRecord opens a MediaRecorder that writes AAC audio
 * to a timestamped file in the external cache, capped at 60 seconds, and starts a 100 ms amplitude
 * poll that is posted over EventBus. stopRecord ends the recording and turns the file into a
 * MuVoiceMessage. Both methods are synchronized and guarded by isRecording, so a second
 * startRecord during a recording does nothing. hasAmplitude, set by the poll, decides together
 * with the duration whether a message comes back.
 */
package cn.callalin.android.im.manager;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.im.event.OnMacAmplitudeEvent;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.utils.EventBus;

import java.io.File;

public class VoiceRecordManager {
    public static VoiceRecordManager getInstance() {
        return Holder.manager;
    }

    private static class Holder {
        private static final VoiceRecordManager manager = new VoiceRecordManager();
    }

    private VoiceRecordManager() {
    }

    private boolean isRecording = false;
    private MediaRecorder recorder;
    private File file;

    public synchronized void startRecord() {
        if (!isRecording) {
            isRecording = true;
            hasAmplitude = false;
            file = new File(CoreConfig.getContext().getExternalCacheDir(), System.currentTimeMillis() + ".aac");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setMaxDuration(60000);
            // startTime is taken before prepare, so the elapsed time also counts the time spent
            // preparing.
            startTime = SystemClock.elapsedRealtime();
            try {
                file.createNewFile();
                recorder.prepare();
                recorder.start();
                updateMicStatus();
            } catch (Exception e) {
                e.printStackTrace();
                recorder = null;
            }
        }
    }

    private long startTime;

    public String getRecordTime() {
        if (isRecording) {
            // The result is seconds and hundredths joined by a colon, not minutes. For example,
            // 2500 ms gives 2.50, which becomes "2:50".
            return String.format("%.2f", (SystemClock.elapsedRealtime() - startTime) / 1000f).replace(".", ":");
        }
        return "0:00";
    }

    public long getRecordLongTime() {
        return isRecording ? SystemClock.elapsedRealtime() - startTime : 0L;
    }

    /**
     * Polls the amplitude every 100 ms until stopRecord clears recorder; hasAmplitude records
     * whether this recording picked up any sound.
     */
    private void updateMicStatus() {
        if (recorder != null) {
            int ratio = recorder.getMaxAmplitude();
            EventBus.post(new OnMacAmplitudeEvent(ratio));
            if (ratio > 0 && !hasAmplitude) {
                hasAmplitude = true;
            }
            CoreConfig.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateMicStatus();
                }
            }, 100L);
        }
    }

    private volatile boolean hasAmplitude;

    public synchronized MuVoiceMessage stopRecord() {
        isRecording = false;

        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            // stop throws when the recorder got no data yet (a press released at once); it is
            // released all the same, so the mic is freed and updateMicStatus stops polling it.
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }

        // The cast applies to the millisecond difference before the division, so the result is
        // truncated to whole seconds: 1999 ms gives 1 and 999 ms gives 0.
        int time = (int) (SystemClock.elapsedRealtime() - startTime) / 1000;

        // The too-short warning shows only when sound was picked up; a silent recording returns
        // null without any toast.
        if (file != null && time < 1 && hasAmplitude) {
            ToastUtils.showToast("录音时间太短");
        }

        // A message is returned only for at least one second of recording with some sound and an
        // existing file.
        if (file != null && time >= 1 && hasAmplitude) {
            Uri uri = Uri.fromFile(file);
            if (uri != null && file.exists()) {
                return MuVoiceMessage.create(uri, time);
            }
        }

        return null;
    }
}
