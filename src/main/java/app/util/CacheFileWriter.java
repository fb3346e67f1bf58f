/*
 * Writes a string to a cache file on a background thread. The caller calls start(), and run()
 * turns the content into UTF-8 bytes and passes them through StreamUtils.encode. It then copies
 * them into a file that StreamUtils.getCacheFile picks from the Md5Utils.md5 of the cache key.
 */
package app.util;

import cn.callalin.android.core.hash.Md5Utils;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class CacheFileWriter extends Thread {
    public final String content;
    public final String cacheKey;

    public CacheFileWriter(String content, String cacheKey) {
        this.content = content;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            // Null content writes nothing and leaves any existing file for this key untouched.
            if (this.content == null) {
                return;
            }

            byte[] rawContent = this.content.getBytes("UTF-8");
            File file = StreamUtils.getCacheFile(Md5Utils.md5(cacheKey));
            // Creates missing parent directories, because createNewFile throws if the parent does
            // not exist.
            file.getParentFile().mkdirs();
            file.createNewFile();

            rawContent = StreamUtils.encode(rawContent);

            // Opening without append truncates the file, so each run replaces earlier content for
            // the same key.
            fos = new FileOutputStream(file);
            StreamUtils.copy(new ByteArrayInputStream(rawContent), fos);
            fos.flush();
        } catch (Exception ex) {
            // Any failure is logged and swallowed, so the thread ends quietly without signalling
            // the caller.
            Logger2.logError("\u9ed8\u8ba4\u66ff\u6362", ex);
        } finally {
            IoUtils.close(fos);
        }
    }
}
