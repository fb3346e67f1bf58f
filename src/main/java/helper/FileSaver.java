/*
 * Copies a file into the shared Pictures folder, under the given name or its own, and toasts where
 * it went. Any failure is toasted too and gives null. Both streams are closed in finally whatever
 * happens.
 */
package helper;

import android.os.Environment;

import app.util.IoUtils;
import app.util.StreamUtils;
import app.util.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a downloaded file into the pictures folder and says where it went.
 */
public final class FileSaver {

    private FileSaver() {
    }

    /** name: the saved file's name; null keeps the file's own. The saved file, or null. */
    public static File save(File file, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Name null keeps the file's own, so ".../cache/a.jpg" is saved as Pictures/a.jpg. A file
        // of the same name there is overwritten, because FileOutputStream truncates it.
        File target = new File(dir, name != null ? name : file.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            // The result of mkdirs is not checked; if the folder is still missing, opening the
            // output fails and the catch handles it.
            dir.mkdirs();
            in = new FileInputStream(file);
            out = new FileOutputStream(target);
            StreamUtils.copy(in, out);
            ThreadUtils.toast("图片已保存到" + target.getParent());
            return target;
        } catch (Exception e) {
            ThreadUtils.toast("保存失败~");
            return null;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }
}
