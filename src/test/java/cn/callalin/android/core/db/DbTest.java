/*
 * Stores MessageItemEntity rows through Db and reads them back by id, by a raw SQL query and as a
 * single count. The queries name the table t_message_item and the columns group_id and post_time.
 * The test therefore also pins how table and column names follow from the class name and the
 * camel-case fields.
 */
package cn.callalin.android.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Entities kept in their table and read back by id and by query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DbTest {

    public static class MessageItemEntity extends IdEntity {
        private String groupId;
        private long postTime;
        private boolean read;
        private transient String cachedTitle;
    }

    private static MessageItemEntity item(String groupId, long postTime) {
        MessageItemEntity item = new MessageItemEntity();
        item.groupId = groupId;
        item.postTime = postTime;
        return item;
    }

    @Test
    public void savedRowsAreReadBackByIdAndByQuery() {
        Db db = new Db("test", 1);
        MessageItemEntity first = item("g1", 10);
        assertFalse(Db.isSaved(first));
        // insertAll gives each entity an id, which isSaved then reports. first is the same object
        // that was inserted, so its id can be used below.
        db.insertAll(Arrays.asList(first, item("g1", 20), item("g2", 30)));
        assertTrue(Db.isSaved(first));

        first.read = true;
        // saveOrUpdate writes the changed read flag; loading by id shows it was stored along with
        // the unchanged groupId.
        db.saveOrUpdate(first);
        MessageItemEntity loaded = db.load(MessageItemEntity.class, first.getId());
        assertTrue(loaded.read);
        assertEquals("g1", loaded.groupId);

        // Two of the three rows belong to g1, and ordered by post_time descending the first of
        // them has 20.
        List<MessageItemEntity> g1 = db.queryList(MessageItemEntity.class, SqlBuilder.of(
                "select * from t_message_item where group_id = ? order by post_time desc", "g1"));
        assertEquals(2, g1.size());
        assertEquals(20, g1.get(0).postTime);

        db.delete(MessageItemEntity.class, "group_id=?", new String[]{"g1"});
        assertNull(db.load(MessageItemEntity.class, first.getId()));
        // Deleting by group_id leaves only the g2 row, so the count is 1; queryValue maps the
        // first column of the single result through the lambda.
        assertEquals(Long.valueOf(1), db.queryValue(cursor -> cursor.getLong(0),
                SqlBuilder.of("select count(_id) from t_message_item")));
    }
}
