/*
 * Worker loop that turns queued debug log entries into database rows, one entry per pass, until
 * debug mode is switched off.
 */
package advert.debug;

import cn.callalin.android.sdk.priv.util.debug.data.AdLogType;
import cn.callalin.android.sdk.priv.util.debug.db.AdLogEntity;

import app.advert.log.AdLogDb;
import json.AdJsonSerializer;

/**
 * Drains queued log entries into the log database while debug mode is on.
 */
public final class AdLogWriter implements Runnable {

    public final DebugSettingsImpl settings;

    public AdLogWriter(DebugSettingsImpl settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        // The flag is checked only between entries, because take() blocks until an entry arrives.
        while (settings.isDebugMode()) {
            try {
                DebugSettingsImpl.LogEntry entry = settings.getLogQueue().take();
                AdLogEntity entity = new AdLogEntity();
                entity.setSpaceId(entry.getAdId());
                entity.setAdItemId(entry.getAdItemId());
                // Records the time of writing, not the time the entry was queued.
                entity.setCreateTime(System.currentTimeMillis());
                entity.setLog(entry.getLog());
                entity.setLog(entry.getLog());
                entity.setType(entry.getType().name());
                entity.setStack(entry.getExtra());
                // Ad JSON is stored only for database-data entries that carry an ad.
                if (entry.getAd() != null && entry.getType() == AdLogType.TYPE_DB_DATA) {
                    entity.setAdJson(AdJsonSerializer.INSTANCE.toJson(entry.getAd()));
                }
                AdLogDb.INSTANCE.insert(entity);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop then checks debug mode again.
                e.printStackTrace();
            }
        }
    }

}
