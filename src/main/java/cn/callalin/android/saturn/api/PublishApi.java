/*
 * Posts the publishing forms. createTopic and createComment send a caller-built parameter list as
 * is and return the raw response. uploadImage reads a whole file into memory, Base64-encodes it
 * into a form field, and returns the url from the response data. The file is read before any
 * request, so an unreadable file never reaches the server.
 */
package cn.callalin.android.saturn.api;

import android.util.Base64;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishing: a topic or a reply from a draft's fields, and the images they carry.
 */
public class PublishApi extends SaturnBaseApi {

    /** Publishes a topic; the data is the new topic. */
    public ApiResponse createTopic(List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/topic/create.htm", params);
    }

    /** Publishes a reply to a topic (or to one of its replies); the data is the new reply. */
    public ApiResponse createComment(List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/comment/create.htm", params);
    }

    /** Uploads an image file (Base64 in the form); the answer is its url. */
    public String uploadImage(File file) throws InternalException, ApiException, HttpException {
        byte[] bytes;
        try {
            // An IOException from reading is wrapped in InternalException, so the method throws
            // the same three checked exceptions as the other API calls.
            bytes = readFile(file);
        } catch (IOException e) {
            throw new InternalException(e);
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("fileName", file.getName()));
        // NO_WRAP keeps the Base64 text free of inserted line breaks, so the whole file travels as
        // one form value.
        params.add(new NameValuePair("data", Base64.encodeToString(bytes, Base64.NO_WRAP)));
        return httpPost("/api/open/upload/image.htm", params).getData().getString("url");
    }

    private static byte[] readFile(File file) throws IOException {
        // The stream is closed in the finally block, both on success and when a read or write
        // throws.
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at end of file. The 8192-byte buffer bounds each
            // chunk, not the file size.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
