/*
 * Serves a fixed list of prepared views as pager pages, and each page object is the view itself.
 */
package cn.callalin.android.comment.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The highlighted comments, one page each, in the widget's header; a touch on a page goes to the
 * widget so the list lets the pager swipe.
 */
public class CommentPagerAdapter extends PagerAdapter {

    private final MCCommentView commentView;
    private final List<View> views;

    public CommentPagerAdapter(MCCommentView commentView, List<View> views) {
        this.commentView = commentView;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The touch listener is set on each instantiation, so MCCommentView receives touches on
        // every page shown.
        view.setOnTouchListener(commentView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild all pages on notifyDataSetChanged, so a
        // replaced views list shows at once.
        return POSITION_NONE;
    }
}
