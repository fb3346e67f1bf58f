/*
 * Handles a tap in the definition list: the list hides, the tapped position is saved under
 * VIDEO_LEVEL in VIDEO_PREFS, and the view switches to that index.
 */
package callback;

import android.view.View;
import android.widget.AdapterView;

import app.util.SharedPreferenceFactory;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * A definition picked in the source list: it is kept for the next videos and played.
 */
public class SrcItemClickListener implements AdapterView.OnItemClickListener {

    public final CallalinVideoView videoView;

    public SrcItemClickListener(CallalinVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CallalinVideoView.getSrcListViewOf(videoView).setVisibility(View.INVISIBLE);
        // The list position is stored as the level itself, so the list order must match the source
        // indices used by changeIndexOf.
        SharedPreferenceFactory.putInt(CallalinVideoView.VIDEO_PREFS, CallalinVideoView.VIDEO_LEVEL, position);
        CallalinVideoView.changeIndexOf(videoView, position);
    }
}
