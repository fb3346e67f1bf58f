/*
 * A ScrollView that also reports press, long-press drag start, release and tap gestures, but only
 * for touches inside the drag table child. On a down event it posts a press callback and schedules
 * a drag start 800 ms later on one shared Handler. Moves beyond 10 px, or a release or cancel,
 * clear every pending callback on that Handler. A release within 200 ms and 10 px also posts a
 * click. The dragging flag, set by the delayed task or by setDrag, makes the view return false on
 * moves and on the release, instead of scrolling.
 */
package cn.callalin.android.saturn.drag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.callalin.android.saturn.R;

public class DragScrollView extends ScrollView {

    public interface ClickListener {
        public void onClick(MotionEvent e);
    }

    public interface PressListener {
        public void onPress(MotionEvent e);
    }

    public interface StartDragListener {
        public void onStartDrag(MotionEvent e);
    }

    public interface UpListener {
        public void onUp();
    }

    private ClickListener clickListener;
    private PressListener pressListener;
    private StartDragListener startDragListener;
    private UpListener upListener;

    private int downX;
    private int downY;
    /**
     * Created with the view, so it posts onto the looper of the thread that builds the view;
     * removeCallbacksAndMessages(null) clears everything this view queued.
     */
    private Handler handler = new Handler();
    private long downTime;
    private boolean dragging;

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断坐标是否在中间表格内
            View view = findViewById(R.id.dragTableLayout_parent);
            View dragTable = findViewById(R.id.dragTableLayout);
            // Converts the touch to content coordinates: with y=50 and scrollY=250 the test uses
            // 300, checked against the table's top and bottom shifted by its parent's top.
            int scrollY = (int) ev.getY() + getScrollY();
            if (scrollY < dragTable.getTop() + view.getTop() ||
                    scrollY > dragTable.getBottom() + view.getTop()) {
                // Touches outside the table get plain scroll handling, skip the switch below and
                // do not reset the stored down position or time.
                return super.onTouchEvent(ev);
            }
        }


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = (int) (ev.getX());
                downY = (int) (ev.getY());
                // The event is copied because Android may recycle the original once dispatch
                // returns, while the posted tasks run later.
                final MotionEvent downEvent = MotionEvent.obtain(ev);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pressListener != null) {
                            pressListener.onPress(downEvent);
                        }
                    }
                });

                // The long-press threshold: if no move, release or cancel clears the queue within
                // 800 ms, the drag starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragging = true;
                        if (startDragListener != null) {
                            startDragListener.onStartDrag(downEvent);
                        }
                    }
                }, 800);
                // Passes the down event to ScrollView so normal scrolling can still start from it.
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                int thisX = (int) (ev.getX());
                int thisY = (int) (ev.getY());
                // A move of more than 10 px on either axis cancels both the pending press and the
                // drag start, and calls onUp again on every such move event.
                if (Math.abs(thisX - downX) > 10 || Math.abs(thisY - downY) > 10) {
                    handler.removeCallbacksAndMessages(null);
                    if (upListener != null) {
                        upListener.onUp();
                    }
                }
                if (dragging) {
                    // Returning false while dragging keeps ScrollView from scrolling during the
                    // drag.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handler.removeCallbacksAndMessages(null);
                if (upListener != null) {
                    upListener.onUp();
                }
                long upTime = System.currentTimeMillis() - downTime;
                // A tap needs under 200 ms from down to up and under 10 px on each axis; a 150 ms
                // touch that moved 4 px counts, while one that moved 12 px does not.
                if (upTime < 200
                        && Math.abs(downX - ev.getX()) < 10
                        && Math.abs(downY - ev.getY()) < 10
                        && clickListener != null) {
                    final MotionEvent upEvent = MotionEvent.obtain(ev);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onClick(upEvent);
                        }
                    });
                }
                // Resets the flag so the next gesture starts as a normal scroll.
                if (dragging) {
                    dragging = false;
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPressListener(PressListener pressListener) {
        this.pressListener = pressListener;
    }

    public void setStartDragListener(StartDragListener startDragListener) {
        this.startDragListener = startDragListener;
    }

    public void setUpListener(UpListener upListener) {
        this.upListener = upListener;
    }

    /**
     * Lets outside code start or end drag mode directly, bypassing the 800 ms timer.
     */
    public void setDrag(boolean dragging) {
        this.dragging = dragging;
    }


}
