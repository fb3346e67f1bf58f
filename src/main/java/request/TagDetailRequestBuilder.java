/*
 * Builder for a tag's detail request on the community API host. setTagId chains, and the overrides
 * give JsonRequestBuilder the path, the tagId parameter, the sign key and TagDetailResponse as the
 * answer type.
 */
package request;

import cn.callalin.android.saturn.HostConfig;
import cn.callalin.android.saturn.core.compatible.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.topiclist.data.model.TagDetailResponse;

/**
 * A tag's detail (/api/open/tag/detail.htm?tagId=...).
 */
public class TagDetailRequestBuilder extends JsonRequestBuilder<TagDetailResponse> {

    /**
     * Defaults to 0 when setTagId is never called, and that 0 is then sent as tagId.
     */
    private long tagId;

    public TagDetailRequestBuilder setTagId(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    public void setParams(Params params) {
        params.put("tagId", tagId);
    }

    @Override
    public String getUrlHost() {
        return HostConfig.getApiHost();
    }

    @Override
    public String getUrlPath() {
        return "/api/open/tag/detail.htm";
    }

    @Override
    public String getSignKey() {
        return HostConfig.getSignKey();
    }

    @Override
    public Class<TagDetailResponse> getResponseClass() {
        return TagDetailResponse.class;
    }
}
