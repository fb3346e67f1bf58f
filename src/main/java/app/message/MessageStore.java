/*
 * Keeps message groups and their items in a local Db named mercury at version 3, reached through
 * one shared instance. Items link to groups by the string group id, not the numeric row id. For
 * that reason deleteGroup loads the group row first, and both deletes remove items before groups.
 * Lists come back newest first: items by post time and groups by last update time. Unread counts
 * are read from UnreadMessageHelper, not from these tables. Static helpers turn API data objects
 * into entities.
 */
package app.message;

import cn.callalin.android.core.db.SqlBuilder;
import app.unread.UnreadMessageHelper;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.util.Pair;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.message.api.data.MessageGroupData;
import cn.callalin.android.message.api.data.MessageItemData;
import cn.callalin.android.message.view.MessageUnreadInfo;
import cn.callalin.android.saturn.core.compatible.entity.MessageGroupEntity;
import cn.callalin.android.saturn.core.compatible.entity.MessageItemEntity;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

@Deprecated
public class MessageStore {
    public static MessageStore instance = new MessageStore();

    public Db db = new Db("mercury", 3);

    @Deprecated
    private int insertItems(String groupId, List<MessageItemData> vo) {
        int newItem = 0;

        // An empty list returns 0 without touching the database.
        if (CollectionUtils.isEmpty(vo))
            return 0;

        for (MessageItemData item : vo) {
            MessageItemEntity newEntity = toItemEntity(groupId, item);
            IdEntity oldItem = findItem(groupId, item.getItemId());

            // An item with an empty item id always takes this branch, because findItem returns
            // null for it, so it is saved as a new row each time.
            if (oldItem == null) {
                // 本地无此Item
                newItem++;
            } else {
                // Copying the existing primary id makes saveOrUpdate overwrite that row instead of
                // adding a duplicate.
                newEntity.setId(oldItem.getId());
            }

            db.saveOrUpdate(newEntity);
        }
        return newItem;
    }

    @Deprecated
    private void deleteExpiredGroups() {
        long now = System.currentTimeMillis();
        // Only groups with a positive expiry earlier than now are removed; an expired_date of 0 or
        // less keeps the group forever.
        db.delete(MessageGroupEntity.class, "expired_date > 0 AND expired_date < ?", new String[] { String.valueOf(now) });
    }

    /**
     * 仅在extra数据不为空时设置Item中的content字段
     */
    @Deprecated
    public static MessageItemEntity toItemEntity(String groupId, MessageItemData item) {
        MessageItemEntity entity = new MessageItemEntity();
        if (CollectionUtils.isNotEmpty(item.getExtraData())) {
            entity.setContent(JSON.toJSONString(item.getExtraData()));
        }
        entity.setGroupId(groupId);
        entity.setItemId(item.getItemId());
        entity.setPostTime(item.getPostTime());
        entity.setShowType(item.getShowType());
        entity.setCounterUrlRename(item.getCounterUrl());

        return entity;
    }

    @Deprecated
    private MessageItemEntity findItem(String groupId, String itemId) {
        // An empty id returns null without a query.
        if (StringUtils.isEmpty(itemId)) {
            return null;
        }
        return db.queryFirst(MessageItemEntity.class,
                SqlBuilder.of("select * from t_message_item where group_id=? and item_id=?", groupId, itemId));
    }

    public static MessageStore getInstance() {
        return instance;
    }

    /**
     * 根据id删除分组及该分组下的所有消息
     */
    public void deleteGroup(long id) {
        // The row is loaded to get its string group id, which is how items are linked; if no row
        // has this id, nothing is deleted.
        MessageGroupEntity entity = db.load(MessageGroupEntity.class, id);
        if (entity == null)
            return;
        // Items go first so that none is left pointing at a deleted group.
        db.delete(MessageItemEntity.class, "group_id=?", new String[] { entity.getGroupId() });
        db.deleteById(MessageGroupEntity.class, id);
    }

    /**
     * 获取两类未读消息的数量
     */
    public Pair<Integer, Integer> getUnreadCounts() {
        MessageUnreadInfo info = UnreadMessageHelper.getUnreadInfo();
        // The first value is the normal unread count and the second is the extra unread count.
        return new Pair<Integer, Integer>(info.getUnreadCount(), info.getExtraUnreadCount());
    }

    /**
     * 清除所有消息及消息分组
     */
    public void clearAll() {
        // The condition 1=1 with no arguments matches every row; items are cleared before groups.
        db.delete(MessageItemEntity.class, "1=1", new String[] {});
        db.delete(MessageGroupEntity.class, "1=1", new String[] {});
    }

    @Deprecated
    public int getUnreadMessageCount() {
        return UnreadMessageHelper.getUnreadInfo().getUnreadCount();
    }

    @Deprecated
    public MessageGroupEntity findGroup(String groupId) {
        // An empty group id returns null without a query.
        if (StringUtils.isEmpty(groupId)) {
            return null;
        }
        return db.queryFirst(MessageGroupEntity.class,
                SqlBuilder.of("select * from t_message_group where group_id=?", groupId));
    }

    public List<MessageItemEntity> listItems(String groupId) {
        // An empty group id returns an empty list instead of querying.
        if (StringUtils.isEmpty(groupId)) {
            return Collections.emptyList();
        }
        return db.queryList(MessageItemEntity.class,
                SqlBuilder.of("select * from t_message_item where group_id = ? order by post_time desc", groupId));
    }

    public List<MessageGroupEntity> listGroups() {
        return db.queryList(MessageGroupEntity.class,
                SqlBuilder.of("select * from t_message_group order by last_update_time desc"));
    }

    @Deprecated
    public static MessageGroupEntity toGroupEntity(MessageGroupData data) {
        MessageGroupEntity entity = new MessageGroupEntity();
        entity.setGroupId(data.getGroupId());
        entity.setActionUrl(data.getActionUrl());
        entity.setDescription(data.getDescription());
        entity.setExpiredDate(data.getExpiredDate());
        entity.setIconUrl(data.getIconUrl());
        // A zero or negative update time is replaced with the current time minus 20 ms, so such a
        // group sorts as recently updated in listGroups.
        if (data.getLastUpdateTime() <= 0) {
            // 没有更新时间时使用当前时间
            long now = System.currentTimeMillis() - 20;
            entity.setLastUpdateTime(now);
        } else
            entity.setLastUpdateTime(data.getLastUpdateTime());
        entity.setPriority(data.getPriority());
        entity.setTitle(data.getTitle());
        entity.setAttribute(data.getAttribute());
        entity.setEventName(data.getEventName());

        return entity;
    }

    @Deprecated
    public List<MessageGroupEntity> loadGroups() {
        return null;
    }

    @Deprecated
    public List<MessageGroupEntity> loadGroupsByStatus(int status) {
        return null;
    }

    @Deprecated
    public List<MessageGroupEntity> loadGroupsByCount(int count) {
        return null;
    }

    @Deprecated
    public void clearGroupById(long id) {
    }

    @Deprecated
    public void clearGroupItems(String groupId) {
    }
}
