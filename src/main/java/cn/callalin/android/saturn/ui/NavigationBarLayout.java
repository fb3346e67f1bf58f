/*
 * Builds its whole bar in code: a vertical stack of a fixed-height frame and a divider, with three
 * horizontal panels laid in that frame at the left, centre and right. The title sits in the centre
 * panel, centred on the full bar width rather than between the side panels. Pages reach the panels
 * through the getters and fill them with their own views, or with setImage and setDefaultText,
 * which clear a panel and put in one button.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * Title bar of the community pages: a left panel (back), a centre panel with the title and a right
 * panel for actions, over a thin divider. Pages add their own views to the panels.
 */
public class NavigationBarLayout extends LinearLayout {

    /**
     * Width in dp of the image buttons that setImage adds, converted with dp.
     */
    private static final int BAR_HEIGHT_DP = 48;

    private LinearLayout leftPanel;
    private LinearLayout centerPanel;
    private LinearLayout rightPanel;
    private TextView titleView;
    private View divider;

    public NavigationBarLayout(Context context) {
        super(context);
        init();
    }

    public NavigationBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // A background from the layout attributes is already applied by the super constructor and
        // is kept; only a bare bar gets the default drawable.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.core__title_bar_drawable);
        }
        FrameLayout bar = new FrameLayout(getContext());
        // The bar's height comes from a dimension resource and does not depend on BAR_HEIGHT_DP.
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.core__title_bar_height)));

        leftPanel = createPanel();
        bar.addView(leftPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        // Centred both ways in the frame; no space is kept clear for the side panels, so a long
        // title can overlap them.
        centerPanel = createPanel();
        centerPanel.setGravity(Gravity.CENTER);
        bar.addView(centerPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        rightPanel = createPanel();
        bar.addView(rightPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        // Starts from the shared text style (15 sp, single line, centred) and is then raised to 18
        // sp.
        titleView = createTextView(null, getResources().getColor(R.color.core__title_bar_text_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerPanel.addView(titleView);

        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.saturn__navigation_bar_divider));
        // A height of 1 is one pixel, not one dp, so the line is one pixel thick on every density.
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private LinearLayout createPanel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        return panel;
    }

    private int dp(float dp) {
        // Scales by the screen density and truncates: dp(12) at density 2.625 is 31.5, cut to 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ViewGroup getLeftPanel() {
        return leftPanel;
    }

    public ViewGroup getCenterPanel() {
        return centerPanel;
    }

    public ViewGroup getRightPanel() {
        return rightPanel;
    }

    public View getDivider() {
        return divider;
    }

    /**
     * A text view in the bar's style, e.g. a "save" action.
     */
    public TextView createTextView(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        return textView;
    }

    /**
     * Puts a clickable view into the bar's height, padded like the other actions.
     */
    public View wrapTitleBarView(View view) {
        FrameLayout wrapper = new FrameLayout(getContext());
        // 12 dp on each side, the same padding setDefaultText gives its text buttons.
        wrapper.setPadding(dp(12), 0, dp(12), 0);
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return wrapper;
    }

    /**
     * Replaces the panel's views by one image button; in the left panel it shows the back arrow.
     */
    public ImageView setImage(ViewGroup panel, View.OnClickListener listener) {
        // Views the page put in the panel are removed first, so calling this twice still leaves
        // one button.
        panel.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Only the left panel gets a built-in image; for the other panels the caller sets one on
        // the returned view.
        if (panel == leftPanel) {
            imageView.setImageResource(R.drawable.core__title_bar_back_icon);
        }
        imageView.setOnClickListener(listener);
        panel.addView(imageView, new LinearLayout.LayoutParams(dp(BAR_HEIGHT_DP), ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    /**
     * Replaces the panel's views by one text button, "返回" in the left panel.
     */
    public TextView setDefaultText(ViewGroup panel, View.OnClickListener listener) {
        panel.removeAllViews();
        // The right and centre panels get no text here, so the caller sets it on the returned
        // view.
        TextView textView = createTextView(panel == leftPanel ? "返回" : null,
                getResources().getColor(R.color.core__title_bar_text_color));
        textView.setPadding(dp(12), 0, dp(12), 0);
        textView.setOnClickListener(listener);
        panel.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * A text button in the right panel that has no text yet; see setDefaultText.
     */
    public TextView setRightText(View.OnClickListener listener) {
        return setDefaultText(rightPanel, listener);
    }
}
