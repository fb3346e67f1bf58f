/*
 * A ListView that can either grow to the height of all its rows or scroll by itself, and that
 * decides for each gesture whether its parent may take the touch. The style sets how onMeasure
 * sizes it, and the two flags set how onInterceptTouchEvent answers the parent.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list of the comment widget. In the static style it is as high as all its rows, to sit inside
 * a scrolling page; in the scroll style it scrolls by itself.
 */
public class CommentListView extends ListView {

    public static final int STYLE_STATIC = 0;
    public static final int STYLE_SCROLL = 1;

    private int style = STYLE_SCROLL;
    private boolean handleScroll = true;
    private boolean parentViewCanScrollHorizontal = true;
    private float downX;
    private float downY;

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(int style) {
        this.style = style;
        // A new style changes the measured height, so a new layout pass is needed.
        requestLayout();
    }

    /** Whether the list scrolls itself (true) or leaves vertical drags to its parent. */
    public void setHandleScroll(boolean handleScroll) {
        this.handleScroll = handleScroll;
    }

    /** Whether a horizontal drag may go to the parent (e.g. a pager around the widget). */
    public void setParentViewCanScrollHorizontal(boolean canScroll) {
        this.parentViewCanScrollHorizontal = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (style == STYLE_STATIC) {
            // A measure spec keeps its mode in the top two bits, so MAX_VALUE shifted right by two
            // is the largest size that fits. With AT_MOST, the ListView measures every row and
            // takes their total height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Passing true stops the parent from taking this gesture; with handleScroll false,
                // the parent may take it from the start.
                getParent().requestDisallowInterceptTouchEvent(handleScroll);
                break;
            case MotionEvent.ACTION_MOVE:
                // For a move of 40 px across and 10 px down, horizontal is true, and with
                // parentViewCanScrollHorizontal true the parent may take the drag.
                boolean horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(horizontal ? !parentViewCanScrollHorizontal : handleScroll);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
