/*
 * Mutable holder of the data a topic's title row needs: author, location, display time, topic and
 * club ids, lock state and two flags. The three convenience constructors each map one source
 * object onto the main constructor. Comment-list data gets ids of 0, is unlocked and hides the
 * manager button. Topic-frame data keeps its ids and lock state and shows the manager button.
 * Reply data keeps its ids, is unlocked and shows the manager button. No constructor sets
 * finishAfterDeleted, so it stays false until its setter is called.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

public class TopicTitleModel implements SaturnModel {
    private String location;
    private long topicId;
    private long clubId;
    private UserSimpleJsonData user;
    private boolean isLocked;
    /**
     * Changed only through setFinishAfterDeleted.
     */
    private boolean finishAfterDeleted;
    private long showTime;
    private boolean showManagerButton;

    /**
     * Takes showTime first and stores the city argument as location.
     */
    public TopicTitleModel(long showTime, UserSimpleJsonData user, String city, long topicId, long clubId, boolean isLocked, boolean showManagerButton) {
        this.user = user;
        this.location = city;
        this.topicId = topicId;
        this.clubId = clubId;
        this.isLocked = isLocked;
        this.showTime = showTime;
        this.showManagerButton = showManagerButton;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public TopicTitleModel(CommentListJsonData jsonData) {
        // The comment data supplies no topic or club id, so both are 0, with locked and
        // showManagerButton both false.
        this(jsonData.getCreateTime(), jsonData.getAuthor(), jsonData.getLocation(), 0, 0, false, false);
    }

    public boolean isFinishAfterDeleted() {
        return finishAfterDeleted;
    }

    public void setFinishAfterDeleted(boolean finishAfterDeleted) {
        this.finishAfterDeleted = finishAfterDeleted;
    }

    /**
     * Keeps the frame's own lock state and always shows the manager button.
     */
    public TopicTitleModel(TopicViewFrame.TopicViewFrameData data) {
        this(data.getCreateTime(), data.getUser(), data.getLocation(),
                data.getTopicId(), data.getClubId(), data.isLocked(), true);
    }

    /**
     * Keeps the reply's topic and club ids but is always treated as unlocked.
     */
    public TopicTitleModel(ReplyMeJsonData jsonData) {
        this(jsonData.getCreateTime(), jsonData.getUser(), jsonData.getLocation(), jsonData.getTopicId(),
                jsonData.getClubId(), false, true);
    }

    public boolean isShowManagerButton() {
        return showManagerButton;
    }

    public void setShowManagerButton(boolean showManagerButton) {
        this.showManagerButton = showManagerButton;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public UserSimpleJsonData getUser() {
        return user;
    }

    public void setUser(UserSimpleJsonData user) {
        this.user = user;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * The setter is named setIsLocked, which differs from the isLocked getter's pattern.
     */
    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
