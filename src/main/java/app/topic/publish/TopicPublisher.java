/*
 * Builds a query-string URL for publishing a topic and hands it to RedirectUtils.openUrl.
 * TopicPublishBuilder holds the form fields behind chained setters. build() keeps the scheme,
 * authority and path of PUBLISH_URL and appends every field as a query parameter. Both isValid
 * methods return whatever openUrl reports for that URL.
 */
package app.topic.publish;

import android.net.Uri;

import cn.callalin.android.core.activity.RedirectUtils;

public class TopicPublisher {

    public static final String PUBLISH_URL = "http://forum.nav.example/topic/publish";

    public static boolean isValid(TopicPublishBuilder builder) {
        return RedirectUtils.openUrl(builder.build());
    }

    public static class TopicPublishBuilder {
        /**
         * Defaults of -1 and empty strings are still sent, because build() never omits a
         * parameter. An unset topicType therefore appears as topicType=-1.
         */
        public int topicType = -1;
        public int clubId = -1;
        public int tagId = -1;
        public String clubName = "";
        public String systemTagTypes = "";
        public String systemTagNames = "";
        /**
         * Booleans are written into the query as the strings true or false.
         */
        public boolean enableClubChoose = false;
        public boolean enableTagChoose = false;
        public String redirect = "";
        public String title = "";
        public String titleHint = "";
        public String content = "";
        public String contentHint = "";

        /**
         * Builds the URL and passes it on through TopicPublisher.isValid. The result is openUrl's
         * boolean.
         */
        public boolean isValid() {
            return TopicPublisher.isValid(this);
        }

        public TopicPublishBuilder setTopicType(int topicType) {
            this.topicType = topicType;
            return this;
        }

        public TopicPublishBuilder setClubId(int clubId) {
            this.clubId = clubId;
            return this;
        }

        public TopicPublishBuilder setClubName(String clubName) {
            this.clubName = clubName;
            return this;
        }

        public TopicPublishBuilder setTagId(int tagId) {
            this.tagId = tagId;
            return this;
        }

        public TopicPublishBuilder setSystemTagTypes(String systemTagTypes) {
            this.systemTagTypes = systemTagTypes;
            return this;
        }

        public TopicPublishBuilder setSystemTagNames(String systemTagNames) {
            this.systemTagNames = systemTagNames;
            return this;
        }

        public TopicPublishBuilder setEnableClubChoose(boolean enableClubChoose) {
            this.enableClubChoose = enableClubChoose;
            return this;
        }

        public TopicPublishBuilder setEnableTagChoose(boolean enableTagChoose) {
            this.enableTagChoose = enableTagChoose;
            return this;
        }

        public TopicPublishBuilder setRedirect(String redirect) {
            this.redirect = redirect;
            return this;
        }

        public TopicPublishBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TopicPublishBuilder setTitleHint(String titleHint) {
            this.titleHint = titleHint;
            return this;
        }

        public TopicPublishBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public TopicPublishBuilder setContentHint(String contentHint) {
            this.contentHint = contentHint;
            return this;
        }

        public String build() {
            // Only scheme, authority and path are copied from PUBLISH_URL. Any query or fragment
            // on it would not carry over.
            Uri originUrl = Uri.parse(PUBLISH_URL);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(originUrl.getScheme())
                    .authority(originUrl.getAuthority())
                    .path(originUrl.getPath());
            // All 13 parameters are appended in this fixed order. Uri.Builder percent-encodes each
            // name and value, so a title of a b&c is sent as a%20b%26c.
            builder.appendQueryParameter("topicType", "" + topicType);
            builder.appendQueryParameter("clubId", "" + clubId);
            // Concatenating with an empty string turns a null field into the text null, so
            // setClubName(null) sends clubName=null.
            builder.appendQueryParameter("clubName", "" + clubName);
            builder.appendQueryParameter("tagId", "" + tagId);
            builder.appendQueryParameter("systemTagTypes", "" + systemTagTypes);
            builder.appendQueryParameter("systemTagNames", "" + systemTagNames);
            builder.appendQueryParameter("enableClubChoose", "" + enableClubChoose);
            builder.appendQueryParameter("enableTagChoose", "" + enableTagChoose);
            builder.appendQueryParameter("redirect", "" + redirect);
            builder.appendQueryParameter("title", "" + title);
            builder.appendQueryParameter("titleHint", "" + titleHint);
            // content and contentHint are passed as they are, without the empty-string
            // concatenation used for the fields above.
            builder.appendQueryParameter("content", content);
            builder.appendQueryParameter("contentHint", contentHint);
            // Uri.Builder.toString() returns the assembled, encoded URL string.
            return builder.toString();
        }

    }
}
