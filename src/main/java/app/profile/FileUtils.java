/*
 * Reads a whole file into memory by copying its stream in 2048-byte chunks into a byte array.
 * copyStream copies until end of stream and then closes the input and the output, each only when
 * its flag asks for it.
 */
package app.profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static byte[] readFileBytes(File file) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Both flags are true, so the file stream is closed even when reading fails part way.
        copyStream(fis, bytes, true, true);
        return bytes.toByteArray();
    }

    public static void copyStream(InputStream input, OutputStream output, boolean closeInput, boolean closeOutput) throws Exception {
        try {
            byte[] buffer = new byte[2048];
            int read = -1;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            // A failure while closing the input is swallowed, and the nested finally still closes
            // the output; a failure while closing the output propagates to the caller.
            try {
                if (input != null && closeInput)
                    input.close();
            } catch (Exception ignored) {
                // 关闭输入流失败时忽略
            } finally {
                if (output != null && closeOutput) {
                    output.close();
                }
            }
        }
    }
}
