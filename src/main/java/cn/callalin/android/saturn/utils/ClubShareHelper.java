/*
 * Collects one club page's publish settings and turns them into PublishTopicParams for
 * TopicPublisher. The settings are the club, whether the city shows, whether the club and tag may
 * be changed, and an optional system tag. The setters may be called any time before startDirectly,
 * which reads the fields as they are at that moment. showPopup offers a single menu entry that
 * ends in the same startDirectly call.
 */
package cn.callalin.android.saturn.utils;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topic.TopicPublisher;

/**
 * The write button of a club's or label's page: publishing a topic in this club, with the page's
 * label as its system tag, straight away or from a menu under the button.
 */
public class ClubShareHelper {
    private long fromClubId;
    private String fromClubName;
    /**
     * The city shows and both choosers are enabled unless a page turns them off.
     */
    private boolean showCity = true;
    private String tagType;
    private String tagCode;
    private boolean enableTagChoose = true;
    private boolean enableClubChoose = true;

    public ClubShareHelper(long clubId, String clubName) {
        this.fromClubId = clubId;
        this.fromClubName = clubName;
    }

    public void showPopup(Activity activity, View anchor) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add("发表话题");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startDirectly();
                // Returning true marks the click as consumed.
                return true;
            }
        });
        menu.show();
    }

    /** Opens the topic editor for a topic in this club. */
    public void startDirectly() {
        PublishTopicActivity.PublishTopicParams params = new PublishTopicActivity.PublishTopicParams(1);
        params.setClubInfo(fromClubName, fromClubId);
        params.setShowCity(showCity);
        params.setEnableClubChoose(enableClubChoose);
        params.setEnableTagChoose(enableTagChoose);
        // The system tag is added only when both type and code are set; either one alone is
        // dropped.
        if (tagType != null && tagCode != null) {
            params.addSystemTagParams(tagType, tagCode);
        }
        TopicPublisher.publish(params);
    }

    public void setFromClubId(long fromClubId) {
        this.fromClubId = fromClubId;
    }

    public void setFromClubName(String fromClubName) {
        this.fromClubName = fromClubName;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setEnableTagChoose(boolean enableTagChoose) {
        this.enableTagChoose = enableTagChoose;
    }

    public void setEnableClubChoose(boolean enableClubChoose) {
        this.enableClubChoose = enableClubChoose;
    }
}
