/*
 * Click handler that finishes the given recommend fragment's hosting activity, closing the whole
 * screen.
 */
package tag.school;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    private final TagRecommendFragment fragment;

    public BackClickListener(TagRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
