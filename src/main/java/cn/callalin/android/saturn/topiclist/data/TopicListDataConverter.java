/*
 * Turns one topic into a list-row view model. It builds the avatar, name-line and zan sub-models
 * from the topic, collects its tag label names, and parses its title and text with
 * TopicContentUtils. It then sets the tag id and an optional line limit on the result. It keeps no
 * state and cannot be instantiated.
 */
package cn.callalin.android.saturn.topiclist.data;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.model.ZanModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.utils.TopicContentUtils;

/**
 * A topic as a row of a topic list.
 */
public class TopicListDataConverter {

    private TopicListDataConverter() {
    }

    /**
     * @param maxContentLines lines of content the row shows; 0 keeps the row's default
     * @param showManagerButton whether the row's title line offers the managers' menu
     */
    public static TopicListCommonViewModel convert(TopicViewFrame.TopicData data, int maxContentLines,
                                                   PageLocation pageLocation, long tagId, long channelId,
                                                   boolean showManagerButton) {
        // data must not be null, since its user and identity are read straight away.
        AvatarModel avatarModel = new AvatarModel(data.getUser());
        avatarModel.setUserIdentity(data.getIdentity());
        TopicUserNameTitleModel userNameModel = new TopicUserNameTitleModel(data);
        userNameModel.setShowManagerButton(showManagerButton);
        // The page location is passed on by its enum name, or as null when there is none.
        ZanModel zanModel = new ZanModel(pageLocation == null ? null : pageLocation.name(), data);
        zanModel.setTopicType(data.getTopicType());
        List<String> tagLabels = new ArrayList<>();
        // A topic without a tag list gets an empty label list, never null.
        if (data.getTagList() != null) {
            for (TagDetailJsonData tag : data.getTagList()) {
                tagLabels.add(tag.getLabelName());
            }
        }
        TopicContentUtils.ContentResult content = TopicContentUtils.parse(new TopicContentUtils.Input(data));
        TopicListCommonViewModel model = new TopicListCommonViewModel(data, avatarModel, userNameModel, zanModel,
                tagLabels, content.getTitle(), content.getText(), pageLocation, channelId);
        model.tagId = tagId;
        // Only a positive limit overrides the model's own default; 0 or -1 leave it unchanged.
        if (maxContentLines > 0) {
            model.maxContentLines = maxContentLines;
        }
        return model;
    }
}
