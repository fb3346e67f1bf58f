/*
 * Describes the payload of an HTTP POST as either an in-memory byte array or a file, together with
 * the headers to send with it. The static create methods check their input and throw
 * InternalException with a localized message on null or empty input. They pick a content type
 * through HttpUtils.createHeaders, and two of them compress the bytes first. Form parameters are
 * encoded into body at construction, and appendParams can later merge more parameters and encode
 * the list again.
 */
package app.http;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.GzipUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.utils.HttpUtils;

import cn.callalin.android.core.http.NameValuePair;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.framework.core.R;

import java.io.File;
import java.util.List;

/**
 * 请求体
 */
public class RequestBody {
    /**
     * type tells consumers which of body and file carries the payload; isFile tests for TYPE_FILE.
     */
    public static final int TYPE_BYTES = 1;
    public static final int TYPE_FILE = 2;

    public static final int MAX_PARAM_COUNT = 250;

    /**
     * Only the parameter constructor sets params; the byte and file constructors leave it unset,
     * so appendParams has nothing to merge into for them.
     */
    public List<NameValuePair> params;
    public byte[] body;
    public List<Header> headers;
    public File file;
    public int type;

    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    public static final String CONTENT_TYPE_GZIP = "application/x-gzip";

    public RequestBody(byte[] body, List<Header> headers) {
        this.body = body;
        this.headers = headers;
        this.file = null;
        this.type = TYPE_BYTES;
    }

    public RequestBody(File file, List<Header> headers) {
        this.body = null;
        this.file = file;
        this.headers = headers;
        this.type = TYPE_FILE;
    }

    public RequestBody(List<NameValuePair> params, List<Header> headers) {
        // The caller's list is stored as is, so a later appendParams also extends the list the
        // caller passed in.
        this.params = params;
        // body is the encoded form of params at this moment; later changes to the list reach body
        // only through appendParams.
        this.body = HttpUtils.encodeParams(params);
        this.headers = headers;
        this.file = null;
        this.type = TYPE_BYTES;
    }

    public byte[] getBody() {
        return body;
    }

    public File getFile() {
        return file;
    }

    public List<Header> getHeader() {
        return headers;
    }

    public void appendParams(List<NameValuePair> params) {
        if (this.type == TYPE_BYTES) {
            // Merging happens only when both the stored list and the new list are non-empty. The
            // whole stored list is then encoded again, so body matches params after the call.
            if (!CollectionUtils.isEmpty(this.params) && !CollectionUtils.isEmpty(params)) {
                this.params.addAll(params);
                this.body = HttpUtils.encodeParams(this.params);
            }
        }
    }

    /**
     * 判断类型是否为提交文件
     */
    public boolean isFile() {
        return type == TYPE_FILE;
    }

    /**
     * 创建 post file Request body
     */
    public static RequestBody createFromFile(File file) throws InternalException {
        // A null or missing file is rejected here, before any header list is built.
        if (file == null || !file.exists()) {
            throw new InternalException(StringUtils.getString(R.string.core__http_post_file_error_tips));
        }
        return new RequestBody(file, HttpUtils.createHeaders(CONTENT_TYPE_OCTET_STREAM));
    }

    /**
     * 创建 post params Request body
     */
    public static RequestBody createFromParams(List<NameValuePair> parameters) throws Exception {
        if (CollectionUtils.isEmpty(parameters)) {
            throw new InternalException(StringUtils.getString(R.string.core__http_post_body_error_tips));
        }
        return new RequestBody(parameters, HttpUtils.createHeaders(CONTENT_TYPE_FORM));
    }

    /**
     * 创建 post bytes Request body
     */
    public static RequestBody createFromBytes(byte[] bytes) throws Exception {
        if (bytes == null || bytes.length == 0) {
            throw new InternalException(StringUtils.getString(R.string.core__http_post_body_error_tips));
        }
        return new RequestBody(bytes, HttpUtils.createHeaders(CONTENT_TYPE_OCTET_STREAM));
    }

    /**
     * The emptiness check runs on the uncompressed input; the compressed result is sent as
     * octet-stream with a Content-Encoding header of deflate.
     */
    public static RequestBody createFromCompressedBytes(byte[] bytes) throws Exception {
        if (bytes == null || bytes.length == 0) {
            throw new InternalException(StringUtils.getString(R.string.core__http_post_body_error_tips));
        }

        List<Header> headers = HttpUtils.createHeaders(CONTENT_TYPE_OCTET_STREAM);
        // The list returned by createHeaders must accept add, since the encoding header is
        // appended to it.
        headers.add(new Header("Content-Encoding", "deflate", false));

        bytes = HttpUtils.compress(bytes);

        return new RequestBody(bytes, headers);
    }

    public static RequestBody createFromGzipBytes(byte[] bytes) throws Exception {
        if (bytes == null || bytes.length == 0) {
            throw new InternalException(StringUtils.getString(R.string.core__http_post_body_error_tips));
        }

        // Unlike the deflate variant, no Content-Encoding header is added; gzip is signalled by
        // the content type alone.
        List<Header> headers = HttpUtils.createHeaders(CONTENT_TYPE_GZIP);

        bytes = GzipUtils.compress(bytes);

        return new RequestBody(bytes, headers);
    }

    public static RequestBody createFromString(String string) throws Exception {
        if (StringUtils.isEmpty(string)) {
            throw new InternalException(StringUtils.getString(R.string.core__http_post_body_error_tips));
        }

        // The string is sent as UTF-8 bytes labelled as form data, although no form encoding is
        // applied here.
        return new RequestBody(string.getBytes("UTF-8"), HttpUtils.createHeaders(CONTENT_TYPE_FORM));
    }
}
