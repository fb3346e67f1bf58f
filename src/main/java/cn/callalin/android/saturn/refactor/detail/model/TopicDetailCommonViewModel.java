/*
 * Row model for a regular topic post. It bundles the raw topic data with prebuilt models for the
 * avatar, the user name line and the like button, plus the tag labels, the title and body text,
 * the page location, the channel id and the tag id. The short constructor fixes the kind to
 * ITEM_TOPIC_COMMON by delegating to the full one. Subclasses such as the misc model use the full
 * constructor to reuse the same fields under another kind. All fields are public and mutable, and
 * the constructors store the references they are given.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.model.ZanModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TopicDetailCommonViewModel extends TopicDetailBaseViewModel implements BaseModel {
    public TopicDetailJsonData topicData;
    public AvatarModel avatarModel;
    public TopicUserNameTitleModel userNameModel;
    public ZanModel likeModel;
    public List<String> tagLabelList;
    /**
     * CharSequence rather than String, so title and content can hold styled text with spans.
     */
    public CharSequence title;
    public CharSequence content;

    public PageLocation pageLocation;
    public long channelId;

    /**
     * Neither constructor sets this, so it is 0 until a caller assigns it.
     */
    public long tagId;

    public TopicDetailCommonViewModel(TopicDetailJsonData topicData,
                                      AvatarModel avatarModel,
                                      TopicUserNameTitleModel userNameModel,
                                      ZanModel likeModel,
                                      List<String> tagLabelList,
                                      CharSequence title,
                                      CharSequence content,
                                      PageLocation pageLocation,
                                      long channelId) {
        // Same fields as the full constructor, with the kind fixed to the plain topic row.
        this(TopicDetailItemType.ITEM_TOPIC_COMMON, topicData, avatarModel, userNameModel, likeModel, tagLabelList, title, content, pageLocation, channelId);
    }

    public TopicDetailCommonViewModel(TopicDetailItemType itemType,
                                      TopicDetailJsonData topicData,
                                      AvatarModel avatarModel,
                                      TopicUserNameTitleModel userNameModel,
                                      ZanModel likeModel,
                                      List<String> tagLabelList,
                                      CharSequence title,
                                      CharSequence content,
                                      PageLocation pageLocation,
                                      long channelId) {
        // Java requires the super call first; the kind is set before any field here.
        super(itemType);
        this.channelId = channelId;
        this.topicData = topicData;
        this.avatarModel = avatarModel;
        this.userNameModel = userNameModel;
        this.likeModel = likeModel;
        this.tagLabelList = tagLabelList;
        this.title = title;
        this.content = content;
        this.pageLocation = pageLocation;
    }
}
