/*
 * Builds a JsonRequest from a subclass's pieces. build() first lets addParams fill a fresh Params,
 * then combines the host and signing key from HostConfig with getUrlPath, getResponseClass and the
 * stored callback. setDataCallback must come before build(), because build passes whatever the
 * field holds at that moment.
 */
package cn.callalin.android.saturn.newly.common.request;

import builder.RequestBuilder;
import callback.DataCallback;
import cn.callalin.android.saturn.HostConfig;
import cn.callalin.android.saturn.core.compatible.http.builder.JsonRequestBuilder;
import request.JsonRequest;
import request.Request;

/**
 * Base of the community's request builders: a GET to the community host, signed with its key,
 * with the parameters a subclass adds; the answer goes to the data callback.
 */
public abstract class SaturnRequestBuilder<T> implements RequestBuilder<T> {

    /**
     * Stays null until setDataCallback is called; build() passes it on as it is.
     */
    private DataCallback<T> callback;

    public SaturnRequestBuilder<T> setDataCallback(DataCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The parameters of the request; subclasses add theirs after calling this.
     */
    protected void addParams(JsonRequestBuilder.Params params) {
        // no parameters of its own
    }

    protected abstract String getUrlPath();

    protected abstract Class<T> getResponseClass();

    @Override
    public Request<T> build() {
        JsonRequestBuilder.Params params = new JsonRequestBuilder.Params();
        addParams(params);
        return new JsonRequest<>(0, HostConfig.getApiHost(), getUrlPath(), HostConfig.getSignKey(),
                params.getParamMap(), null, callback, getResponseClass());
    }
}
