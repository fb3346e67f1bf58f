/*
 * Rebuilds the car-serial block of the video detail header from raw data. It parses the data
 * through the fragment and clears the old rows. Then it either hides the title and container, or
 * inflates one two-line row per serial. It reads and writes the fragment's views directly, so it
 * belongs on the UI thread.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the car serials the video is about, each with its price range; none hides the block.
 */
class CarSerialsRunnable implements Runnable {
    private final VideoDetailCommentHeaderFragment fragment;
    private final String rawData;

    CarSerialsRunnable(VideoDetailCommentHeaderFragment fragment, String rawData) {
        this.fragment = fragment;
        this.rawData = rawData;
    }

    @Override
    public void run() {
        // The fragment may be destroyed or have no view by the time this runs; touching its views
        // then would fail.
        if (fragment.isDestroyed() || fragment.getView() == null) {
            return;
        }
        List<CarSerials> serials = fragment.parseCarSerials(rawData);
        // Old rows are removed first, so running twice never stacks duplicate rows.
        fragment.carContainer.removeAllViews();
        // Only a null list hides the block; an empty list keeps the title visible over no rows.
        if (serials == null) {
            fragment.carTitleView.setVisibility(View.GONE);
            fragment.carContainer.setVisibility(View.GONE);
            return;
        }
        fragment.carTitleView.setVisibility(View.VISIBLE);
        fragment.carContainer.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        for (CarSerials serial : serials) {
            // With attachToRoot false, the row takes its layout params from the container, and
            // addView below attaches it once.
            View row = inflater.inflate(android.R.layout.simple_list_item_2, fragment.carContainer, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText("" + serial.name);
            ((TextView) row.findViewById(android.R.id.text2)).setText(
                    VideoDetailCommentHeaderFragment.formatCountRange(serial.minPrice, serial.maxPrice));
            fragment.carContainer.addView(row);
        }
    }
}
