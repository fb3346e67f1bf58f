/*
 * Exercises MessageStore by writing converted entities straight through store.db, then reading
 * them back with listGroups, listItems and findGroup and removing them with deleteGroup and
 * clearAll. The entities come from the store's own toGroupEntity and toItemEntity, so the
 * converters are tested along the way. The first test clears the store before writing, so rows
 * left from earlier runs cannot change the order or counts it asserts.
 */
package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.message.api.data.MessageGroupData;
import cn.callalin.android.message.api.data.MessageItemData;
import cn.callalin.android.saturn.core.compatible.entity.MessageGroupEntity;
import cn.callalin.android.saturn.core.compatible.entity.MessageItemEntity;

/**
 * The message store: groups newest first, a group's items newest first, and deleting a group takes
 * its items with it and no others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MessageStoreTest {

    /**
     * Builds a group through MessageStore.toGroupEntity, so the converter's handling of the update
     * time is part of what is tested. The updated value decides the sort order that listGroups
     * returns.
     */
    private static MessageGroupEntity group(String groupId, long updated) {
        MessageGroupData data = new MessageGroupData();
        data.setGroupId(groupId);
        data.setTitle("分组" + groupId);
        data.setLastUpdateTime(updated);
        return MessageStore.toGroupEntity(data);
    }

    private static MessageItemEntity item(String groupId, String itemId, long postTime) {
        MessageItemData data = new MessageItemData();
        data.setItemId(itemId);
        data.setPostTime(postTime);
        // The one-entry extra-data map is what toItemEntity turns into the item's content; the
        // assertion below expects the JSON text {"text":"内容b"} for item b.
        data.setExtraData(Collections.<String, Object>singletonMap("text", "内容" + itemId));
        return MessageStore.toItemEntity(groupId, data);
    }

    @Test
    public void groupsAndItemsAreListedNewestFirstAndDeletedTogether() {
        MessageStore store = MessageStore.getInstance();
        // Starting from an empty store keeps the two-group order and the item counts below exact.
        store.clearAll();
        MessageGroupEntity older = group("g1", 1000L);
        store.db.saveOrUpdate(older);
        store.db.saveOrUpdate(group("g2", 2000L));
        store.db.saveOrUpdate(item("g1", "a", 10L));
        store.db.saveOrUpdate(item("g1", "b", 30L));
        store.db.saveOrUpdate(item("g2", "c", 20L));

        // g2 was updated at 2000 and g1 at 1000, so newest first puts g2 at index 0.
        List<MessageGroupEntity> groups = store.listGroups();
        assertEquals("g2", groups.get(0).getGroupId());
        assertEquals("g1", groups.get(1).getGroupId());
        // g1 holds a at 10 and b at 30, while c belongs to g2, so two items come back with b (30)
        // first.
        List<MessageItemEntity> items = store.listItems("g1");
        assertEquals(2, items.size());
        assertEquals("b", items.get(0).getItemId());
        assertEquals("{\"text\":\"内容b\"}", items.get(0).getContent());
        // An empty group id matches no group and yields an empty list, not null.
        assertTrue(store.listItems("").isEmpty());
        assertEquals("g1", store.findGroup("g1").getGroupId());

        // deleteGroup takes the row id from getId, not the group id string, so the group is looked
        // up first.
        store.deleteGroup(store.findGroup("g1").getId());
        assertNull(store.findGroup("g1"));
        assertTrue(store.listItems("g1").isEmpty());
        // Item c survives, which shows the delete removes only the deleted group's items.
        assertEquals(1, store.listItems("g2").size());

        store.clearAll();
        assertTrue(store.listGroups().isEmpty());
    }

    @Test
    public void aGroupWithoutUpdateTimeSortsAsJustUpdated() {
        long before = System.currentTimeMillis() - 20;
        MessageGroupEntity entity = group("g3", 0L);
        // An update time of 0 becomes a current time during conversion, so the group sorts as just
        // updated. The 20 ms margin allows for clock granularity.
        assertTrue(entity.getLastUpdateTime() >= before);
        // Without extra data the item keeps no content.
        MessageItemData data = new MessageItemData();
        data.setItemId("x");
        assertNull(MessageStore.toItemEntity("g3", data).getContent());
    }
}
