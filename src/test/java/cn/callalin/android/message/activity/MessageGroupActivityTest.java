/*
 * Fills the shared MessageStore with two message groups and opens MessageGroupActivity on them. It
 * checks that the list shows both groups with the later lastUpdateTime first, and that clicking
 * the first row hands that group's actionUrl to the PageNavigator handler registered for it. The
 * store is a singleton database, so the test clears it before and after.
 */
package cn.callalin.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import app.message.MessageStore;
import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.core.compatible.entity.MessageGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre the car prices main page's menu opens: the message groups, newest first; a
 * group opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MessageGroupActivityTest {

    /**
     * Each group's actionUrl is built from its id, so a navigator handler can be registered for
     * exactly one group.
     */
    private static MessageGroupEntity group(String id, String title, long time) {
        MessageGroupEntity group = new MessageGroupEntity();
        group.setGroupId(id);
        group.setTitle(title);
        group.setDescription("");
        group.setActionUrl("http://message.test/" + id);
        group.setLastUpdateTime(time);
        return group;
    }

    @Test
    public void listsTheGroupsAndOpensOne() {
        // Clears groups left by other tests so the count below is exactly the two saved here.
        MessageStore.getInstance().clearAll();
        MessageStore.getInstance().db.saveOrUpdate(group("older", "降价通知", 1000L));
        MessageStore.getInstance().db.saveOrUpdate(group("newer", "询价回复", 2000L));
        final List<String> opened = new ArrayList<>();
        // Records only URLs routed to the newer group's link; a click that opened the older group
        // would leave the list empty.
        PageNavigator.getInstance().addHandler("http://message.test/newer", (context, url) -> opened.add(url));

        MessageGroupActivity activity = Robolectric.buildActivity(MessageGroupActivity.class).setup().get();
        // The activity's list is the first child of the content frame, and is found there rather
        // than by id.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // lastUpdateTime 2000 sorts before 1000, so position 0 is the newer group. Its toString is
        // expected to begin with the title.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("询价回复"));
        // A null view is enough here, because only the position reaches the activity's click
        // handling.
        list.performItemClick(null, 0, 0);
        assertEquals(1, opened.size());
        MessageStore.getInstance().clearAll();
    }
}
