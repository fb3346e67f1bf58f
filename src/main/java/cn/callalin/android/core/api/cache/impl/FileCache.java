/*
 * Stores each CacheEntry as one UTF-8 JSON file holding the response and its two times, named from
 * the key. Its methods are synchronized, so calls on one instance never overlap; separate
 * instances on the same directory are not coordinated.
 */
package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.hash.Md5Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Cached answers kept as files in a directory, one per key: the key is the file name when it is a
 * plain name, else its MD5.
 */
public class FileCache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File dir;

    private FileCache(File dir) {
        this.dir = dir;
    }

    /**
     * A missing file gives null. A file that cannot be read or parsed is deleted and also gives
     * null, so a damaged entry just looks absent.
     */
    public synchronized CacheEntry get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(new String(readAll(file), UTF_8));
            CacheEntry entry = new CacheEntry();
            entry.setApiResponse(new ApiResponse(json.getJSONObject("response")));
            // A missing time reads as 0, which CacheApi treats as expired.
            entry.setCacheTime(json.getLongValue("cacheTime"));
            entry.setCheckTime(json.getLongValue("checkTime"));
            return entry;
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    public synchronized void put(String key, CacheEntry entry) throws IOException {
        JSONObject json = new JSONObject();
        json.put("response", entry.getApiResponse().getJsonObject());
        json.put("cacheTime", entry.getCacheTime());
        json.put("checkTime", entry.getCheckTime());
        // Recreated in case the directory was removed after the cache was built.
        dir.mkdirs();
        OutputStream out = new FileOutputStream(fileOf(key));
        try {
            // Replaces any earlier file for the key, and the stream is closed even when the write
            // fails.
            out.write(json.toJSONString().getBytes(UTF_8));
        } finally {
            out.close();
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    private File fileOf(String key) {
        // Example: user_list.json is used as is. A url with slashes or a query, or a key over 100
        // characters, is stored under its MD5.
        return new File(dir, key.matches("[A-Za-z0-9._-]{1,100}") ? key : Md5Utils.md5(key));
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // Reads until the buffer is full or the stream ends, since one read may return fewer
            // bytes.
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
            return bytes;
        } finally {
            in.close();
        }
    }

    public static class Builder {
        private String cacheDir;

        public Builder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public FileCache build() {
            return new FileCache(new File(cacheDir));
        }
    }
}
