/*
 * Compresses and decompresses byte arrays and UTF-8 strings with GZIP, entirely in memory. The
 * string methods wrap the byte methods, and every failure path returns null instead of throwing.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    /**
     * Returns null for null or zero-length input and on IOException or OutOfMemoryError, so a null
     * result does not distinguish empty input from failure.
     */
    public static byte[] compress(byte[] content) {
        GZIPOutputStream gzip = null;
        byte[] returnValue = null;

        if ((content == null) || (content.length == 0)) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(content);
            // finish() writes the remaining deflated data and the GZIP trailer before the bytes
            // are read; without it the output would be truncated.
            gzip.finish();
            returnValue = bos.toByteArray();
        } catch (OutOfMemoryError e) {
            Logger2.logError("\u9ed8\u8ba4\u66ff\u6362", e);
        } catch (IOException e) {
            Logger2.logError("\u9ed8\u8ba4\u66ff\u6362", e);
        } finally {
            IoUtils.close(gzip);
        }
        return returnValue;
    }

    /**
     * Returns null for null input or when decoding fails, for example when the bytes are not in
     * GZIP format.
     */
    public static byte[] decompress(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        GZIPInputStream gzip = null;
        ByteArrayOutputStream out = null;

        try {
            gzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
            out = new ByteArrayOutputStream();
            StreamUtils.copy(gzip, out);

            return out.toByteArray();
        } catch (Exception ex) {
            Logger2.logError("\u9ed8\u8ba4\u66ff\u6362", ex);
        } finally {
            // Both streams are closed whether copying succeeded or not; the return value is read
            // before this finally runs.
            IoUtils.close(out);
            IoUtils.close(gzip);
        }
        return null;
    }

    /**
     * @param source 内容经过GzipUtils压缩后的内容，即GZip已压缩内容。
     * @return 解压后的内容文本
     */
    public static String decompressToString(byte[] source) {
        // Null input and failed decompression both yield null rather than an empty string.
        if (null == source) {
            return null;
        }
        byte[] decompressed = decompress(source);
        if (null == decompressed) {
            return null;
        }
        return new String(decompressed, Charset.forName("UTF-8"));
    }

    /**
     * 压缩UTF-8编码的字符串。
     * 压缩操作细节参考{@link GzipUtils#compress(byte[])}}
     */
    public static byte[] compressString(String str) {
        if (null == str) {
            return null;
        }
        // A non-null empty string gives zero bytes, and compress returns null for that case.
        return compress(str.getBytes(Charset.forName("UTF-8")));
    }
}
