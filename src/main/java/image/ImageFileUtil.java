/*
 * Checks a file's first three bytes against the letters G, I, F to tell whether it is a GIF.
 */
package image;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * What an image file holds, told by its first bytes.
 */
public final class ImageFileUtil {

    private ImageFileUtil() {
    }

    /** True when the file starts with the GIF signature. */
    public static boolean isGif(File file) {
        byte[] head = new byte[3];
        try {
            InputStream in = new FileInputStream(file);
            try {
                // A file shorter than three bytes or a short read gives false, and a missing or
                // unreadable file gives false through the catch.
                return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
