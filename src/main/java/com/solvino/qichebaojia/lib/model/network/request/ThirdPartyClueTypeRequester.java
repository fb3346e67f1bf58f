/*
 * Queries the third-party clue type for a serial, model, dealers and area by passing a listener to
 * postEncryptRequest and parsing a ThirdPartyClueTypeRsp. The constructor and setters fill the
 * fields and initPostBody reads them into a JSON body, so a setter only affects bodies built after
 * it is called.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ThirdPartyClueTypeRsp;

import java.util.List;
import java.util.Map;

/**
 * 第三方线索类型查询
 */
public class ThirdPartyClueTypeRequester extends ThirdPartyClueBaseRequester<ThirdPartyClueTypeRsp> {

    private long seriesId;
    private long modelId;
    private List<Long> dealerIds;
    private String areaChosen;
    private int submitPoint;
    private String user;
    private String phone;

    public ThirdPartyClueTypeRequester(long seriesId, long modelId, List<Long> dealerIds, String areaChosen, int submitPoint) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.dealerIds = dealerIds;
        this.areaChosen = areaChosen;
        this.submitPoint = submitPoint;
    }


    @Override
    protected String initURL() {
        return "/api/open/query/type.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // No query parameters are sent; the payload comes from initPostBody.
        return null;
    }

    @Override
    protected String initPostBody() {
        // Example: seriesId 10, modelId 0, empty dealerIds, submitPoint 2 and no user or phone
        // give a body with seriesId, areaChosen, submitPoint and version; modelId, dealerIds, user
        // and phone are omitted.
        JSONObject param = new JSONObject();
        if (seriesId > 0) {
            param.put("seriesId", seriesId);
        }
        if (modelId > 0) {
            param.put("modelId", modelId);
        }
        if (CollectionUtils.isNotEmpty(dealerIds)) {
            param.put("dealerIds", dealerIds);
        }
        // areaChosen and submitPoint are put without any check, unlike the optional fields around
        // them.
        param.put("areaChosen", areaChosen);
        param.put("submitPoint", submitPoint);
        if (StringUtils.isNotEmpty(user)) {
            param.put("user", user);
        }
        if (StringUtils.isNotEmpty(phone)) {
            param.put("phone", phone);
        }
        param.put("version", 1);

        return param.toJSONString();
    }

    @Override
    public void request(McbdRequestCallback<ThirdPartyClueTypeRsp> callback) {
        postEncryptRequest(new McbdRequestListener<>(callback, ThirdPartyClueTypeRsp.class));
    }

    /**
     * setter
     */

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public void setDealerIds(List<Long> dealerIds) {
        this.dealerIds = dealerIds;
    }

    public void setAreaChosen(String areaChosen) {
        this.areaChosen = areaChosen;
    }

    public void setSubmitPoint(int submitPoint) {
        this.submitPoint = submitPoint;
    }

    public void setUser(String user) {
        // user and phone are set only through these setters, never through the constructor, and
        // stay out of the body while empty.
        this.user = user;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


}
