/*
 * Follows the tag editor from launch to result. startTagEdit is called while a plain activity is
 * in front, and the start-for-result intent recorded on it is replayed into EditArticleActivity.
 * The result that screen sets on save is then read back through its shadow. The stub server
 * supplies an editor session and maps the article id to an editor-side id, and the result carries
 * that editor-side id instead of the original one.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * An editor edits the tags of an article, started from the article as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class EditArticleActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    @Test
    public void theTagsAreReorderedAndHandedBack() throws Exception {
        serverRule.server().list("editorSessions").add("editor");
        JSONObject editorId = new JSONObject();
        editorId.put("articleId", 42);
        // Maps article 42 to 7342, the value asserted on the result below, which shows the result
        // reports the editor-side id and not 42.
        editorId.put("editorArticleId", 7342L);
        serverRule.server().list("editorArticleIds").add(editorId);
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();

        // startTagEdit takes no activity, yet the start is found on article, so it is expected to
        // start from the activity in front. The comma-separated string becomes the three tags
        // counted below.
        EditArticleActivity.startTagEdit("宝马,SUV,评测", 42);
        ShadowActivity.IntentForResult started = shadowOf(article).getNextStartedActivityForResult();
        // Request code 1 is the code the calling activity receives back with the result.
        assertEquals(1, started.requestCode);
        final EditArticleActivity edit = Robolectric.buildActivity(EditArticleActivity.class, started.intent).setup().get();

        // The grid is built asynchronously, so the test polls for it before touching the adapter
        // or the title.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.findViewById(R.id.toutiao__edit) != null;
            }
        });
        GridView grid = (GridView) edit.findViewById(R.id.toutiao__edit);
        assertEquals("编辑文章tag标签", ((TextView) edit.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());

        // A tap moves the tag to the front.
        View third = grid.getAdapter().getView(2, null, grid);
        // Position 2 is the last tag. After the tap the other two keep their relative order, so
        // [宝马, SUV, 评测] becomes [评测, 宝马, SUV], the list asserted below.
        grid.performItemClick(third, 2, 2);
        // The title bar's right button saves. It must set RESULT_OK and the result intent before
        // the shadow is read.
        edit.findViewById(R.id.title_bar_right).performClick();

        ShadowActivity shadow = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(7342L, result.getLongExtra("__toutiao_result_article_id", -1));
        assertEquals(new ArrayList<>(Arrays.asList("评测", "宝马", "SUV")),
                result.getStringArrayListExtra("__toutiao_result_edit_data"));
    }

    @Test
    public void anArticleWithoutTagsOpensNothing() {
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();

        // An empty tag string must start nothing, so the caller never receives a result callback.
        EditArticleActivity.startTagEdit("", 42);

        assertNull(shadowOf(article).getNextStartedActivityForResult());
    }
}
