/*
 * Records the latest committed flag from CommitUserInfoEvent in storage and copies it to the
 * commit_user_info property.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.PropertyHandler;
import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.event.CommitUserInfoEvent;

/**
 * Whether the user has given their details (commit_user_info).
 */
public class CommitUserInfoHandler implements PropertyHandler<PropertyEvent> {
    private final LocalJupiterStorage storage;

    public CommitUserInfoHandler(LocalJupiterStorage storage) {
        this.storage = storage;
    }

    @Override
    public boolean interested(String key) {
        return CommitUserInfoEvent.TYPE.equals(key);
    }

    @Override
    public void handle(PropertyEvent event, JupiterProperties properties) {
        // The cast relies on interested accepting only CommitUserInfoEvent.TYPE; each event
        // overwrites the stored text, so a later false replaces an earlier true.
        storage.setProperty("commit_user_info", String.valueOf(((CommitUserInfoEvent) event).isCommitted()));
        properties.setProperty("commit_user_info", storage.getProperty("commit_user_info"));
    }
}
