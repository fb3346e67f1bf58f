/*
 * Serializable bundle, with final fields, of everything the new-topic screen is opened with, built
 * only through Builder. Builder keeps defaults (channel, entry and topic ids -1, both fields
 * editable, an empty tag list), and build checks that an entry type and either a topic type or
 * tags are present. getEntryByTopicType maps a topic type through ReplyTopicTypes to an ENTRY_TYPE
 * constant. RedirectLocation.from parses a redirect name regardless of case. copyFrom starts a
 * Builder from an existing instance so a caller can change a few fields.
 */
package cn.callalin.android.saturn.newly.topic.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 创建话题的数据类
 */
public class NewTopicParams implements Serializable {
    public static final int ENTRY_TYPE_NORMAL = 1;
    public static final int ENTRY_TYPE_VOTE = 2;
    public static final int ENTRY_TYPE_HELP = 3;
    public static final int ENTRY_TYPE_DIARY = 4;
    public static final int ENTRY_TYPE_ASK = 5;
    public static final int ENTRY_TYPE_REPORT = 6;

    /**
     * Checks run in order and the first match wins; a topic type none of them accepts falls back
     * to ENTRY_TYPE_NORMAL, as a normal type does.
     */
    public static int getEntryByTopicType(int topicType) {
        int entryType = ENTRY_TYPE_NORMAL;
        if (ReplyTopicTypes.isNormal(topicType)) {
            entryType = ENTRY_TYPE_NORMAL;
        } else if (ReplyTopicTypes.isVote(topicType)) {
            entryType = ENTRY_TYPE_VOTE;
        } else if (ReplyTopicTypes.isHelp(topicType)) {
            entryType = ENTRY_TYPE_HELP;
        } else if (ReplyTopicTypes.isAsk(topicType)) {
            entryType = ENTRY_TYPE_ASK;
        } else if (ReplyTopicTypes.isReport(topicType)) {
            entryType = ENTRY_TYPE_REPORT;
        }
        return entryType;
    }

    public enum RedirectLocation {
        TOPIC,
        TAG,
        CHANNEL;

        /**
         * 尝试解析大小写不一致的情况，例如: Topic
         */
        public static RedirectLocation from(String text) {
            RedirectLocation location = null;
            try {
                // Upper-casing lets "Topic" match TOPIC; a null text or an unknown name is caught
                // and yields null instead of throwing.
                location = RedirectLocation.valueOf(text.toUpperCase());
            } catch (Exception e) {
                // ignore exception.
            }
            return location;
        }
    }

    public final long channelId;
    public final int entryType;
    public final int topicType;
    public final String title;
    public final String content;
    public final String titleHint;
    public final String contentHint;
    public final boolean titleEditable;
    public final boolean contentEditable;
    public final boolean deleteDraft;
    public final List<TagDetailJsonData> tags;
    public final String extra;
    public final List<String> images;
    public final RedirectLocation redirect;

    private NewTopicParams(Builder builder) {
        channelId = builder.channelId;
        entryType = builder.entryType;
        topicType = builder.topicType;
        title = builder.title;
        content = builder.content;
        titleHint = builder.titleHint;
        contentHint = builder.contentHint;
        titleEditable = builder.titleEditable;
        contentEditable = builder.contentEditable;
        deleteDraft = builder.deleteDraft;
        // tags and images hold the builder's own list objects, so later addTag calls on that
        // builder also change this instance's tags.
        tags = builder.tags;
        extra = builder.extra;
        images = builder.images;
        redirect = builder.redirect;
    }

    public static final class Builder {

        // 帖子被发布的页面ID
        private long channelId = -1;

        // 从哪个入口发布帖子
        private int entryType = -1;
        /**
         * -1 means unset; build accepts it only when an entry type and at least one tag are
         * present.
         */
        private int topicType = -1;

        private String title;
        private String content;

        private String titleHint;
        private String contentHint;

        /**
         * Both are editable by default; the setters can turn them off.
         */
        private boolean titleEditable = true;
        private boolean contentEditable = true;

        // 是否要删除草稿
        private boolean deleteDraft = false;

        // 预先选定的标签
        private List<TagDetailJsonData> tags = new ArrayList<>();

        //自定义参数
        private String extra;

        /**
         * Unlike tags, images starts as null.
         */
        private List<String> images;

        // 可指定重定向位置，例如：话题详情页
        private RedirectLocation redirect;

        public Builder setChannelId(long channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setEntryType(int entryType) {
            this.entryType = entryType;
            return this;
        }

        public Builder setTopicType(int topicType) {
            this.topicType = topicType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitleHint(String titleHint) {
            this.titleHint = titleHint;
            return this;
        }

        public Builder setContentHint(String contentHint) {
            this.contentHint = contentHint;
            return this;
        }

        public Builder setTitleEditable(boolean titleEditable) {
            this.titleEditable = titleEditable;
            return this;
        }

        public Builder setContentEditable(boolean contentEditable) {
            this.contentEditable = contentEditable;
            return this;
        }

        public Builder setDeleteDraft(boolean deleteDraft) {
            this.deleteDraft = deleteDraft;
            return this;
        }

        public Builder addTag(TagDetailJsonData tag) {
            // A tag without a tag name is dropped without error.
            if (tag != null && !StringUtils.isEmpty(tag.getTagName())) {
                this.tags.add(tag);
            }
            return this;
        }

        /**
         * A null list keeps the current one; a non-null list replaces any tags added earlier and
         * is used as is, so later addTag calls write into the caller's list.
         */
        public Builder setTags(List<TagDetailJsonData> tags) {
            if (tags != null) {
                this.tags = tags;
            }
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setImages(List<String> images) {
            this.images = images;
            return this;
        }

        public Builder setRedirect(RedirectLocation redirect) {
            this.redirect = redirect;
            return this;
        }

        public NewTopicParams build() {
            // Trace: entryType 1, topicType -1 and no tags throws; entryType 1, topicType -1 and
            // one tag passes; entryType -1 throws whatever the tags; entryType 1 with topicType 2
            // passes without tags.
            if (entryType < 0 || topicType < 0) {
                if (entryType < 0 || CollectionUtils.isEmpty(tags))
                    throw new IllegalStateException("[entryType] or [topicType] or [tags] is missing!");
            }

            return new NewTopicParams(this);
        }

        /**
         * Lists are taken by reference, so addTag on this builder also changes params.tags;
         * setTags keeps this builder's own list only if params.tags is null.
         */
        public Builder copyFrom(NewTopicParams params) {
            return this
                    .setChannelId(params.channelId)
                    .setEntryType(params.entryType)
                    .setTopicType(params.topicType)
                    .setTitle(params.title)
                    .setContent(params.content)
                    .setTitleHint(params.titleHint)
                    .setContentHint(params.contentHint)
                    .setTitleEditable(params.titleEditable)
                    .setContentEditable(params.contentEditable)
                    .setDeleteDraft(params.deleteDraft)
                    .setTags(params.tags)
                    .setExtra(params.extra)
                    .setImages(params.images)
                    .setRedirect(params.redirect);
        }
    }
}
