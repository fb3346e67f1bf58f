/*
 * Click handler for the navigation bar's left panel that closes the whole activity hosting the
 * comment detail fragment.
 */
package comment;

import android.view.View;

/**
 * 返回
 */
public class BackClickListener implements View.OnClickListener {

    private final CommentDetailFragment fragment;

    public BackClickListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
