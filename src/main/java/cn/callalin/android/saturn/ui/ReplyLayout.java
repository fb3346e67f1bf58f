/*
 * Builds the whole reply form in code as a vertical stack: a title row with the send button on the
 * right, a multi-line text field, a tool row with the location text and the image switch, and a
 * frame holding the pages' panels. Callers hook the send and switch taps through the setters and
 * read the text and location when sending. They add each panel once and then switch between panels
 * with showPanel. The location is kept both on screen and in a field, and showLocation and
 * hideLocation keep the two in step.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.sdk.model.CityInfo;
import cn.callalin.android.saturn.sdk.provider.CityProvider;
import cn.callalin.android.saturn.utils.DisplayUtils;

/**
 * The reply box: a title with the send button, the text field, the location of the reply, the
 * attachment switch with its badge, and under them the panels (images, a car) of which one at a
 * time is shown.
 */
public class ReplyLayout extends LinearLayout {
    private TextView titleView;
    private TextView sendView;
    private TopicEditText contentEditText;
    private TextView locationView;
    private ImageView imageSwitch;
    private TextView imageSwitchBadge;
    private FrameLayout panelContainer;
    private String location;

    public ReplyLayout(Context context) {
        super(context);
        init();
    }

    public ReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The value from DisplayUtils.dpToPx(12) is reused for all padding and margins below; the
        // tool row uses half of it vertically, e.g. 36 becomes 18.
        int padding = DisplayUtils.dpToPx(12);

        FrameLayout titleBar = new FrameLayout(getContext());
        titleBar.setPadding(padding, padding, padding, 0);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleBar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        sendView = new TextView(getContext());
        // Fixed ids on the send button, the text field and the switch let other code find them
        // with findViewById.
        sendView.setId(R.id.saturn__reply_send);
        sendView.setText(R.string.saturn__send);
        sendView.setTextColor(Color.parseColor("#1dacf9"));
        sendView.setTextSize(16);
        titleBar.addView(sendView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentEditText = new TopicEditText(getContext());
        contentEditText.setId(R.id.saturn__reply_content);
        contentEditText.setHint(R.string.saturn__reply_hint);
        contentEditText.setGravity(Gravity.TOP);
        // At least four lines tall, with text starting at the top rather than in the vertical
        // centre.
        contentEditText.setMinLines(4);
        contentEditText.setPadding(padding, padding, padding, padding);
        contentEditText.setBackgroundColor(Color.WHITE);
        LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No bottom margin, so the tool row sits right under the field.
        editParams.setMargins(padding, padding, padding, 0);
        addView(contentEditText, editParams);

        LinearLayout toolBar = new LinearLayout(getContext());
        toolBar.setOrientation(HORIZONTAL);
        toolBar.setGravity(Gravity.CENTER_VERTICAL);
        toolBar.setPadding(padding, padding / 2, padding, padding / 2);
        locationView = new TextView(getContext());
        locationView.setTextColor(Color.parseColor("#999999"));
        locationView.setTextSize(13);
        // Width 0 with weight 1 gives the location all the width the switch leaves, which pushes
        // the switch to the right end.
        toolBar.addView(locationView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        FrameLayout switchFrame = new FrameLayout(getContext());
        imageSwitch = new ImageView(getContext());
        imageSwitch.setId(R.id.saturn__reply_image_switch);
        imageSwitch.setImageResource(R.drawable.saturn__reply_image_switch);
        int switchSize = DisplayUtils.dpToPx(32);
        switchFrame.addView(imageSwitch, new FrameLayout.LayoutParams(switchSize, switchSize));
        imageSwitchBadge = new TextView(getContext());
        imageSwitchBadge.setTextColor(Color.WHITE);
        imageSwitchBadge.setTextSize(10);
        imageSwitchBadge.setGravity(Gravity.CENTER);
        imageSwitchBadge.setBackgroundResource(R.drawable.saturn__reply_badge_bg);
        int badgeSize = DisplayUtils.dpToPx(16);
        // The badge is laid over the top-right corner of the switch's 32 dp frame.
        switchFrame.addView(imageSwitchBadge, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.RIGHT | Gravity.TOP));
        toolBar.addView(switchFrame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(toolBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        panelContainer = new FrameLayout(getContext());
        addView(panelContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Starts with the badge gone and no location, so a new form shows neither.
        setImageSwitchBadge(0);
        hideLocation();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentEditText.setText(content);
        // Moves the cursor after the last character, e.g. to 5 for a 5-character text; a null text
        // skips this step.
        if (content != null) {
            contentEditText.setSelection(contentEditText.length());
        }
    }

    public String getContentText() {
        return contentEditText.getText().toString();
    }

    public void setContentTextHint(String hint) {
        contentEditText.setHint(hint);
    }

    public EditText getContentEditText() {
        return contentEditText;
    }

    /** Shows the city the host app has selected; a reply then goes out with it. */
    public void showLocation() {
        CityProvider provider = SaturnSdk.getInstance().getConfig().cityProvider;
        // A missing provider or a missing city both end with no location and the view hidden, not
        // with an error.
        CityInfo city = provider == null ? null : provider.getCityInfo();
        location = city == null ? null : city.getCityName();
        // INVISIBLE keeps the text's space in the tool row.
        locationView.setVisibility(location == null ? INVISIBLE : VISIBLE);
        locationView.setText(location);
    }

    public void hideLocation() {
        // Clearing the field as well makes getLocation return null, so a reply no longer carries
        // the city.
        location = null;
        locationView.setVisibility(INVISIBLE);
    }

    /** The location shown, or null when none is. */
    public String getLocation() {
        return location;
    }

    /** A count of 0 hides the badge. */
    public void setImageSwitchBadge(int count) {
        // The text is set for any count, but a count under 1 hides the badge; e.g. 3 shows "3".
        imageSwitchBadge.setText(String.valueOf(count));
        imageSwitchBadge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setImageSwitchRes(int resId) {
        imageSwitch.setImageResource(resId);
    }

    public void setImageSwitchSelected(boolean selected) {
        imageSwitch.setSelected(selected);
    }

    public void setOnImageSwitchOnclickListener(OnClickListener listener) {
        imageSwitch.setOnClickListener(listener);
    }

    public void setOnSendClickListener(OnClickListener listener) {
        sendView.setOnClickListener(listener);
    }

    /** Adds a panel, hidden until showPanel names it. */
    public void addPanel(View panel) {
        panel.setVisibility(GONE);
        // Panels stack at full width in the same frame, and gone children take no space, so only
        // the shown panel sets the frame's height.
        panelContainer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows this panel and hides the others; null hides them all. */
    public void showPanel(View panel) {
        for (int i = 0; i < panelContainer.getChildCount(); i++) {
            View child = panelContainer.getChildAt(i);
            // Compared by identity, so a view that was never added hides every panel, just as null
            // does.
            child.setVisibility(child == panel ? VISIBLE : GONE);
        }
    }
}
