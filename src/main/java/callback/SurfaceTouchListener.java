/*
 * Turns touch events on the video surface into seeking; the fields carry the gesture from the
 * press, through the moves, to the release. Returning false leaves an event to the view's own
 * handling, so taps and short moves still reach its click listener.
 */
package callback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.video.VideoPlayer;
import cn.callalin.android.video.widgets.CallalinVideoView;
import videoutil.VideoUtils;

/**
 * A sideways drag over the picture seeks: the target time shows while dragging and is sought on
 * release, a whole width being the whole video. A tap stays a click.
 */
public class SurfaceTouchListener implements View.OnTouchListener {

    public final CallalinVideoView videoView;
    private float downX;
    private boolean dragging;
    private long target;

    public SurfaceTouchListener(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VideoPlayer player = CallalinVideoView.getPlayerOf(videoView);
        TextView info = CallalinVideoView.getAdjustInfoView(videoView);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Moves are measured from this point, so dx is always the total offset of the
                // gesture.
                downX = event.getX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                // A move under a twentieth of the width starts no drag; on a 1000 px view the
                // finger must travel 50 px, and after that every move counts.
                if (player == null || !player.isValid() || v.getWidth() <= 0
                        || (!dragging && Math.abs(dx) < v.getWidth() / 20F)) {
                    return false;
                }
                dragging = true;
                long duration = player.getDuration();
                // For example, with width 1000, duration 200000 ms and dx 250, the target is the
                // current position plus 50000 ms, clamped to 0..duration.
                target = Math.max(0, Math.min(duration, player.getCurrentPosition() + (long) (dx / v.getWidth() * duration)));
                info.setText(VideoUtils.formatTime((int) target) + "/" + VideoUtils.formatTime((int) duration));
                info.setVisibility(View.VISIBLE);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                info.setVisibility(View.INVISIBLE);
                if (player != null && player.getDuration() > 0) {
                    player.seekTo((int) target);
                    SeekBar seekBar = CallalinVideoView.getSeekBarOf(videoView);
                    // The same ratio applies to the seek bar: a target of 60000 of 200000 with max
                    // 1000 gives progress 300; because target is a long, the product is computed
                    // as a long.
                    int progress = (int) (target * seekBar.getMax() / player.getDuration());
                    seekBar.setProgress(progress);
                    CallalinVideoView.setShowProgressOf(videoView, progress);
                }
                return true;
            default:
                return false;
        }
    }
}
