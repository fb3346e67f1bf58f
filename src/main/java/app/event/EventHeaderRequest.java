/*
 * Describes the request for the activity list path, whose reply is parsed into
 * EventHeaderResponse; setParams keeps the parameters the superclass fills in and adds the
 * configured product name under the product key.
 */
package app.event;

import saturn.facade.SaturnFacade;

import cn.callalin.android.saturn.core.compatible.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.refactor.hot.model.EventHeaderResponse;

import app.http.RequestBuilder;

public class EventHeaderRequest extends RequestBuilder<EventHeaderResponse> {
    public static final String PRODUCT = "product";
    public static final String PATH = "/api/open/activity/list.htm";

    @Override
    public Class<EventHeaderResponse> getResponseClass() {
        return EventHeaderResponse.class;
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        // Runs after super.setParams, so the product name is added to whatever the base class
        // already put in params.
        params.put(PRODUCT, SaturnFacade.getInstance().getConfig().productName);
    }

    @Override
    public String getUrlPath() {
        return PATH;
    }

}
