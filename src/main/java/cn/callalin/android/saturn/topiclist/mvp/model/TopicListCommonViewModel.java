/*
 * Base row for topics with an author avatar, name, like state, tag labels, title and content. Each
 * topic row subclass builds itself by copying these fields from an already built instance of this
 * class and setting its own item type. The type, topic data, the three user models and the page
 * location are final. Tag labels, title, content, tagId, maxContentLines and channelId stay
 * writable after construction.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.model.ZanModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

/**
 * 朋友圈，有avatar、名称、赞等
 */
public class TopicListCommonViewModel extends TopicItemViewModel {

    public final TopicViewFrame.TopicData topicData;
    public final AvatarModel avatarModel;
    public final TopicUserNameTitleModel userNameModel;
    public final ZanModel likeModel;
    public List<String> tagLabelList;
    public CharSequence title;
    public CharSequence content;
    public final PageLocation pageLocation;
    /**
     * Neither constructor sets this field, so it is 0 until assigned.
     */
    public long tagId;
    /**
     * Starts at 2 for every instance. Subclass constructors do not copy a changed value from the
     * source model.
     */
    public int maxContentLines = 2;
    public long channelId;

    public TopicListCommonViewModel(TopicViewFrame.TopicData topicData,
                                    AvatarModel avatarModel,
                                    TopicUserNameTitleModel userNameModel,
                                    ZanModel likeModel,
                                    List<String> tagLabelList,
                                    CharSequence title,
                                    CharSequence content, PageLocation pageLocation, long channelId) {
        // Sets the item type to TOPIC_COMMON by default.
        this(TopicItemType.TOPIC_COMMON, topicData, avatarModel, userNameModel, likeModel, tagLabelList, title, content, pageLocation, channelId);
    }

    public TopicListCommonViewModel(TopicItemType type,
                                    TopicViewFrame.TopicData topicData,
                                    AvatarModel avatarModel,
                                    TopicUserNameTitleModel userNameModel,
                                    ZanModel likeModel,
                                    List<String> tagLabelList,
                                    CharSequence title,
                                    CharSequence content, PageLocation pageLocation, long channelId) {
        super(type);

        this.channelId = channelId;
        this.topicData = topicData;
        this.avatarModel = avatarModel;
        this.userNameModel = userNameModel;
        this.likeModel = likeModel;
        // Stores the list reference as given, so a row copied from this model shares the same
        // list.
        this.tagLabelList = tagLabelList;
        this.title = title;
        this.content = content;
        this.pageLocation = pageLocation;
    }
}
