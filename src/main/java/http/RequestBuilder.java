/*
 * Builds a cursor-paged GET path and runs it through the inherited httpGet. Subclasses supply the
 * path and the response class. The calls go setCursor, then build, then submit. build reads the
 * cursor at that moment, so a later setCursor does not change a Request that is already built.
 */
package http;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnBaseApi;
import cn.callalin.android.saturn.core.compatible.http.exception.RequestException;

/**
 * Builds a GET of the community API for the page at a cursor. The built request's submit() runs it
 * on the calling thread and reads the whole answer into the response class; a failure is a
 * RequestException with the server's error code (0 when there was no answer).
 */
public abstract class RequestBuilder<T> extends SaturnBaseApi {
    /**
     * Null means the first page: no cursor parameter is added.
     */
    private String cursor;

    public RequestBuilder<T> setCursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    /** The path with the request's own parameters. */
    protected abstract StringBuilder buildPath();

    protected abstract Class<T> getResponseClass();

    public Request<T> build() {
        StringBuilder path = buildPath();
        if (cursor != null) {
            // The joiner depends on the path so far: "/topics" becomes "/topics?cursor=c1", and
            // "/topics?size=20" becomes "/topics?size=20&cursor=c1". The cursor text is appended
            // unencoded.
            path.append(path.indexOf("?") < 0 ? '?' : '&').append("cursor=").append(cursor);
        }
        return new Request<>(this, path.toString());
    }

    public static class Request<T> {
        private final RequestBuilder<T> builder;
        private final String path;

        Request(RequestBuilder<T> builder, String path) {
            this.builder = builder;
            this.path = path;
        }

        public T submit() throws RequestException {
            try {
                // The JSON object of the whole answer is bound to getResponseClass().
                return JSON.toJavaObject(builder.httpGet(path).getJsonObject(), builder.getResponseClass());
            } catch (ApiException e) {
                throw new RequestException(e.getMessage(), e.getErrorCode());
            } catch (InternalException | HttpException e) {
                throw new RequestException(e.getMessage());
            }
        }
    }
}
