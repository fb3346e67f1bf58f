/*
 * Describes the request for the other-activities list path, whose reply is parsed into
 * EventListResponse; like the header request, it adds the configured product name after the
 * superclass has filled the parameters.
 */
package app.event;

import saturn.facade.SaturnFacade;

import cn.callalin.android.saturn.core.compatible.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.refactor.hot.model.EventListResponse;

import app.http.RequestBuilder;

public class EventListRequest extends RequestBuilder<EventListResponse> {
    public static final String PRODUCT = "product";
    public static final String PATH = "/api/open/activity/list-other.htm";

    @Override
    public Class<EventListResponse> getResponseClass() {
        return EventListResponse.class;
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        // The product name comes from the shared SaturnFacade config each time parameters are
        // built, so a config change applies to the next request.
        params.put(PRODUCT, SaturnFacade.getInstance().getConfig().productName);
    }

    @Override
    public String getUrlPath() {
        return PATH;
    }
}
