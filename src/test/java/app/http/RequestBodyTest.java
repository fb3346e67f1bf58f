/*
 * Checks the RequestBody factories: a form body from name-value pairs that appendParams extends in
 * place, a deflated body made from raw bytes, and the InternalException messages for an empty form
 * and an unreadable file.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.http.NameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Request bodies: a form of params that grows, and the bodies refused before any request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class RequestBodyTest {

    @Test
    public void paramsMakeAFormBodyThatAppendedParamsExtend() throws Exception {
        List<NameValuePair> params = new ArrayList<>(Arrays.asList(new NameValuePair("city", "北京"), new NameValuePair("q", "a b")));
        RequestBody body = RequestBody.createFromParams(params);
        // Non-ASCII values are percent-encoded from their UTF-8 bytes and a space becomes "+", as
        // in form encoding; the pairs keep their list order.
        assertEquals("city=%E5%8C%97%E4%BA%AC&q=a+b", new String(body.getBody(), "UTF-8"));
        assertEquals(RequestBody.CONTENT_TYPE_FORM, body.getHeader().get(0).getValue());

        // Appending adds "&page=2" to the body already built rather than starting a new one.
        body.appendParams(Arrays.asList(new NameValuePair("page", "2")));
        assertEquals("city=%E5%8C%97%E4%BA%AC&q=a+b&page=2", new String(body.getBody(), "UTF-8"));
    }

    @Test
    public void aCompressedBodyIsMarkedAsDeflated() throws Exception {
        RequestBody body = RequestBody.createFromCompressedBytes("city=北京".getBytes("UTF-8"));
        // The encoding header is expected second in the header list.
        assertEquals("Content-Encoding", body.getHeader().get(1).getName());
        assertEquals("deflate", body.getHeader().get(1).getValue());
        byte[] read = new byte[64];
        // InflaterInputStream reads the zlib deflate format, so getting the text back proves the
        // bytes were compressed and not passed through; one read into 64 bytes is enough for this
        // short text.
        int n = new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(body.getBody())).read(read);
        assertEquals("city=北京", new String(read, 0, n, "UTF-8"));
    }

    @Test
    public void emptyParamsAndAMissingFileAreRefused() throws Exception {
        try {
            RequestBody.createFromParams(new ArrayList<NameValuePair>());
            fail();
        } catch (InternalException e) {
            assertEquals("请求内容有误，无法提交", e.getMessage());
        }
        try {
            RequestBody.createFromFile(new File("/no/such/upload.jpg"));
            fail();
        } catch (InternalException e) {
            assertEquals("上传的文件读取失败", e.getMessage());
        }
    }
}
