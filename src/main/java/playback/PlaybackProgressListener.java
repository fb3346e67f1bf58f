/*
 * Single-method callback that a video view calls with its playback progress as an int percentage.
 */
package playback;

/**
 * Playback progress of a video view, in percent.
 */
public interface PlaybackProgressListener {

    void onProgress(int progress);
}
