/*
 * Built entirely in code, with no layout file. The constructor adds three children to this
 * FrameLayout: a back text, a single-line title and a horizontal row for extra views, each placed
 * by gravity. The title is centred in the whole bar, not in the space between the two sides.
 * setTitle changes only the title text, and addRightView and setRightView fill the right row. The
 * back text looks up the activity from the context when it is clicked, and calls its
 * onBackPressed.
 */
package cn.callalin.android.ui.framework.activity.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the framework's title screens: a back button on the left (it finishes the
 * activity), the title in the middle and a row of views on the right.
 */
public class TitleBar2 extends FrameLayout {
    private final TextView titleView;
    private final LinearLayout rightContainer;

    public TitleBar2(Context context) {
        this(context, null);
    }

    public TitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp to pixels for this screen's density, for example 36 px at density 3.0. The
        // value pads both sides of the back text and the right edge of the right row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        TextView backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.DKGRAY);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(padding, 0, padding, 0);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is a wrapper rather than an Activity, such as a themed context,
                // the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        // Full bar height makes the whole height of the bar a tap target for the back text.
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // A single line stops a long title from making the bar taller.
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Padding only on the right, so views added here end 12dp before the bar's right edge.
        rightContainer.setPadding(0, 0, padding, 0);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Puts the view on the right after the ones already there; null params wrap it. */
    public void addRightView(View view, ViewGroup.LayoutParams params) {
        if (params == null) {
            // With no params, LinearLayout uses its default params, which wrap the view's content.
            rightContainer.addView(view);
        } else {
            rightContainer.addView(view, params);
        }
    }

    /** Makes the view the only one on the right. */
    public void setRightView(View view, ViewGroup.LayoutParams params) {
        // Clears the row first, so calling this twice leaves exactly one view.
        rightContainer.removeAllViews();
        addRightView(view, params);
    }
}
