/*
 * Holds the immutable caching policy for a GET and the storage behind it. CacheApi asks it for the
 * key, whether to read and write, and the mode, then hands fresh answers to save. Save stamps each
 * answer with absolute times from the two providers. Storage is a FileCache made on first use
 * unless the builder supplied one.
 */
package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.impl.FileCache;
import cn.callalin.android.core.config.CallalinConfig;

import java.io.IOException;

/**
 * How a GET of {@link CacheApi} uses the cache: the mode, the key, how long an answer may be used
 * (cache time) and how long it is used before the server is asked again (check time), and where
 * answers are kept. By default answers are keyed by url, kept a week in the app's cache directory
 * and checked at once (mode AUTO).
 */
public class CacheConfig {
    /**
     * Seconds, like every provider value: 604800, one week.
     */
    public static final int DEFAULT_CACHE_TIME = 7 * 24 * 60 * 60;
    /**
     * Zero seconds makes an answer due for a server check as soon as it is saved.
     */
    public static final int DEFAULT_CHECK_TIME = 0;

    private final CacheMode cacheMode;
    private final boolean cacheEnabled;
    private final boolean forceSave;
    private final CacheKeyProvider cacheKeyProvider;
    private final CacheTimeProvider cacheTimeProvider;
    private final CheckTimeProvider checkTimeProvider;
    /**
     * Not final because getCacheStorage fills it lazily.
     */
    private FileCache cacheStorage;

    private CacheConfig(Builder builder) {
        this.cacheMode = builder.cacheMode;
        this.cacheEnabled = builder.cacheEnabled;
        this.forceSave = builder.forceSave;
        this.cacheKeyProvider = builder.cacheKeyProvider;
        this.cacheTimeProvider = builder.cacheTimeProvider;
        this.checkTimeProvider = builder.checkTimeProvider;
        this.cacheStorage = builder.cacheStorage;
    }

    public static CacheConfig createDefault() {
        return new Builder().build();
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** Whether answers are read from and written to the cache at all. */
    public boolean isCacheEnabled() {
        // NO_CACHE overrides an enabled flag, while forceSave still lets CacheApi write in that
        // case.
        return cacheEnabled && cacheMode != CacheMode.NO_CACHE;
    }

    /** Whether answers are written to the cache even when it is not enabled. */
    public boolean isForceSave() {
        return forceSave;
    }

    public String getCacheKey(String url) {
        // Without a provider the key is the url as given, which from CacheApi is the API host plus
        // the path.
        return cacheKeyProvider != null ? cacheKeyProvider.getCacheKey(url) : url;
    }

    public CacheTimeProvider getCacheTimeProvider() {
        return cacheTimeProvider;
    }

    public CheckTimeProvider getCheckTimeProvider() {
        return checkTimeProvider;
    }

    /**
     * Synchronized so concurrent first calls build a single FileCache; CallalinConfig's context is
     * read at that first call.
     */
    private synchronized FileCache getCacheStorage() {
        if (cacheStorage == null) {
            cacheStorage = new FileCache.Builder()
                    .cacheDir(CacheFileUtils.getCacheDirectory(CallalinConfig.getContext()).getAbsolutePath())
                    .build();
        }
        return cacheStorage;
    }

    public CacheEntry getCache(String key) {
        return getCacheStorage().get(key);
    }

    public void putCache(String key, CacheEntry entry) throws IOException {
        getCacheStorage().put(key, entry);
    }

    public void removeCache(String key) {
        getCacheStorage().remove(key);
    }

    /** Keeps the answer under the key with the times the providers give it, counted from now. */
    public void save(String key, ApiResponse response) throws IOException {
        long now = System.currentTimeMillis();
        CacheEntry entry = new CacheEntry();
        entry.setApiResponse(response);
        // The L makes the product long: a provider giving 3,000,000 seconds yields 3,000,000,000
        // ms, past int's range. Both providers must be non-null, since they are called
        // unconditionally.
        entry.setCacheTime(now + cacheTimeProvider.getCacheTime(response) * 1000L);
        entry.setCheckTime(now + checkTimeProvider.getCheckTime(response) * 1000L);
        putCache(key, entry);
    }

    /**
     * Defaults: AUTO, enabled, no force save, url as key, one week cache time, zero check time,
     * and storage in the default directory.
     */
    public static class Builder {
        private CacheMode cacheMode = CacheMode.AUTO;
        private boolean cacheEnabled = true;
        private boolean forceSave;
        private CacheKeyProvider cacheKeyProvider;
        private CacheTimeProvider cacheTimeProvider = new CacheTimeProvider() {
            @Override
            public int getCacheTime(ApiResponse apiResponse) {
                return DEFAULT_CACHE_TIME;
            }
        };
        private CheckTimeProvider checkTimeProvider = new CheckTimeProvider() {
            @Override
            public int getCheckTime(ApiResponse apiResponse) {
                return DEFAULT_CHECK_TIME;
            }
        };
        /**
         * Null leaves the built config to create its own storage on first use.
         */
        private FileCache cacheStorage;

        public Builder cacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder cacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder forceSave(boolean forceSave) {
            this.forceSave = forceSave;
            return this;
        }

        public Builder cacheKeyProvider(CacheKeyProvider cacheKeyProvider) {
            this.cacheKeyProvider = cacheKeyProvider;
            return this;
        }

        public Builder cacheTimeProvider(CacheTimeProvider cacheTimeProvider) {
            this.cacheTimeProvider = cacheTimeProvider;
            return this;
        }

        public Builder checkTimeProvider(CheckTimeProvider checkTimeProvider) {
            this.checkTimeProvider = checkTimeProvider;
            return this;
        }

        public Builder cacheStorage(FileCache cacheStorage) {
            this.cacheStorage = cacheStorage;
            return this;
        }

        /**
         * Each build copies the current settings, so one builder can make several configs.
         */
        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
