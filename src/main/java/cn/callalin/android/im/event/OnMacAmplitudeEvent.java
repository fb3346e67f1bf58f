/*
 * Event carrying one microphone level reading in its public ratio field.
 */
package cn.callalin.android.im.event;

/**
 * The microphone's loudest level since the last one, posted every 100 ms while recording.
 */
public class OnMacAmplitudeEvent {
    public final int ratio;

    public OnMacAmplitudeEvent(int ratio) {
        this.ratio = ratio;
    }
}
