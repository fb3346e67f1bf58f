/*
 * Shows one club as a list-item card. initView inflates the club list item layout into this frame
 * and caches its child views. update fills the icon, name, introduction and both counts, and
 * fillClick makes a tap anywhere on the card open the club's channel detail page. The getters
 * return the same cached children that update writes to, so callers can adjust parts such as the
 * divider or the count row directly.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.utils.CountFormatter;

public class ClubDescView extends FrameLayout {
    private View root;

    private ImageView icon;
    private TextView name;
    private TextView desc;
    private TextView memberCount;
    private TextView todayTopicCount;
    private View divider;
    private View countContainer;

    public ClubDescView(Context context) {
        super(context);
        initView();
    }

    public ClubDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    boolean showCity = true;
    int selectedTab = 0;

    private void initView() {
        // Inflated without a parent and then added as this frame's single child, so every
        // findViewById below searches only this inflated subtree.
        root = View.inflate(getContext(), R.layout.saturn__club_list_item, null);

        icon = (ImageView) root.findViewById(R.id.icon);
        name = (TextView) root.findViewById(R.id.name);
        desc = (TextView) root.findViewById(R.id.desc);
        memberCount = (TextView) root.findViewById(R.id.num_mates);
        todayTopicCount = (TextView) root.findViewById(R.id.posts_today);
        divider = root.findViewById(R.id.divider);
        countContainer = root.findViewById(R.id.countContainer);

        addView(root);
    }

    public void setArrowVisible(boolean visible) {
        // The arrow is looked up on each call rather than cached in initView; GONE also frees the
        // arrow's space, unlike INVISIBLE.
        findViewById(R.id.arrow).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void update(String headerImageUrl, String clubName, String introduction, int memberCount, int topicCount) {
        // Both counts are shown as CountFormatter's text for the integer rather than the raw
        // number; topicCount goes to the posts-today view and memberCount to the member view.
        ImageUtils2.displayImage(getIcon(), headerImageUrl);
        getName().setText(clubName);
        getDesc().setText(introduction);
        getTodayTopicCount().setText(CountFormatter.formatCount(topicCount));
        getMemberCount().setText(CountFormatter.formatCount(memberCount));
    }

    public void fillClick(final long clubId, final String clubName) {
        // This replaces any earlier click listener on the card, so calling it again on a reused
        // view makes the tap open the new clubId.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelDetailActivity.launch(getContext(), clubId);
            }
        });
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public boolean isShowCity() {
        return showCity;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }

    public View getRoot() {
        return root;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getMemberCount() {
        return memberCount;
    }

    public TextView getTodayTopicCount() {
        return todayTopicCount;
    }

    public View getDivider() {
        return divider;
    }

    public View getCountContainer() {
        return countContainer;
    }
}
