/*
 * Builds the header data for a topic or comment: author, location, topic and club ids, a display
 * time and whether to show a manager button. The main constructor copies the user's name, id,
 * medals, car certificates and identities into a new UserNameModel marked as topic detail. The
 * other constructors map a comment, a topic frame or a reply-to-me record onto it. setTopicDetail
 * writes through to that nested model, while setUser only replaces the stored user and leaves the
 * nested model as first built.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.manager.UserNameModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

/**
 * 话题的一些信息 例如: 用户信息,所在位置
 */
public class TopicUserNameTitleModel implements SaturnModel{

    private UserNameModel userNameModel;
    private String location;
    private long topicId;
    private long clubId;
    private  UserSimpleJsonData user;
    private boolean showManagerButton;
    private long showTime;
    /**
     * No constructor sets this flag, so it stays false until setFinishAfterDeleted is called.
     */
    private boolean finishAfterDeleted;

    /**
     * The user must be non-null, because its fields are read at once and a null throws
     * NullPointerException. The nested model's topic-detail flag starts true.
     */
    public TopicUserNameTitleModel(long showTime, UserSimpleJsonData user, String location, long topicId, long clubId, boolean showManagerButton) {
        this.user = user;
        this.location = location;
        this.topicId = topicId;
        this.clubId = clubId;
        this.showTime = showTime;
        this.showManagerButton = showManagerButton;
        // Every constructor reaches this line through this(...), so getUserNameModel never returns
        // null.
        this.userNameModel = new UserNameModel();
        this.userNameModel.setMedalCount(user.getMedalCount());
        this.userNameModel.setName(this.user.getName());
        this.userNameModel.setUserId(user.getUserId());
        this.userNameModel.setMedalList(user.getMedalList());
        this.userNameModel.setTopicDetail(true);
        this.userNameModel.setCarCertificateList(
                this.user.getCarCertificateList());
        this.userNameModel.setBusinessIdentity(this.user.getBusinessIdentity());
        this.userNameModel.setUserIdentity(this.user.getIdentity());
    }

    /**
     * The flag lives only in the nested model; this class keeps no field of its own for it.
     */
    public void setTopicDetail(boolean val) {
        this.userNameModel.setTopicDetail(val);
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }


    /**
     * A comment carries no topic or club id here, so both become 0 and the manager button is
     * hidden.
     */
    public TopicUserNameTitleModel(CommentListJsonData commentListJsonData) {
        this(commentListJsonData.getCreateTime(),
                commentListJsonData.getAuthor(),
                commentListJsonData.getLocation(),
                0,
                0,
                false);
    }

    public boolean isFinishAfterDeleted() {
        return finishAfterDeleted;
    }

    public void setFinishAfterDeleted(boolean finishAfterDeleted) {
        this.finishAfterDeleted = finishAfterDeleted;
    }


    public TopicUserNameTitleModel(TopicViewFrame.TopicData topicData) {
        // Uses the last reply time when it is positive, otherwise the creation time. For example,
        // lastReplyTime 0 with createTime 1000 gives showTime 1000, while lastReplyTime 2000 gives
        // 2000.
        this(topicData.getLastReplyTime() > 0 ? topicData.getLastReplyTime() : topicData.getCreateTime(),
                topicData.getUser(),
                topicData.getLocation(),
                topicData.getTopicId(),
                topicData.getClubId(),
                true);
    }

    /**
     * A reply record uses its creation time and shows the manager button, the same as a topic
     * frame.
     */
    public TopicUserNameTitleModel(ReplyMeJsonData replyMeJsonData) {
        this(replyMeJsonData.getCreateTime(),
                replyMeJsonData.getUser(),
                replyMeJsonData.getLocation(),
                replyMeJsonData.getTopicId(),
                replyMeJsonData.getClubId(),
                true);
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

    /**
     * Does not rebuild userNameModel, which keeps the name, medals and identities of the user
     * given to the constructor.
     */
    public void setUser(UserSimpleJsonData user) {
        this.user = user;
    }

    public UserNameModel getUserNameModel() {
        return userNameModel;
    }
}
