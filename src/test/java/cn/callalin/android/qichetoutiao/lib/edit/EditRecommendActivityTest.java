/*
 * Runs EditRecommendActivity with intents from intent(), whose extras carry the article id and
 * whether to recommend. An entry in the stub server's "editorSessions" list stands for a logged-in
 * editor, and each update lands as a JSON object in "recommends", which the tests count and
 * inspect. The activity finishes once its update is done, so the tests poll isFinishing(). Without
 * a session the work waits in pendingAction until a login broadcast arrives.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * An editor recommends an article (or takes the recommendation back) from the article menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class EditRecommendActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    private static Intent intent(long articleId, boolean recommend) {
        // The intent is built on CallalinConfig's context, so it can be created before any
        // activity exists.
        Intent intent = new Intent(CallalinConfig.getContext(), EditRecommendActivity.class);
        intent.putExtra("__key_article_id", articleId);
        intent.putExtra("__key_is_to_recommend", recommend);
        return intent;
    }

    @Test
    public void aLoggedInEditorRecommendsTheArticle() throws Exception {
        serverRule.server().list("editorSessions").add("editor");
        final EditRecommendActivity activity = Robolectric.buildActivity(EditRecommendActivity.class, intent(42, true)).setup().get();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        List<Object> recommends = serverRule.server().list("recommends");
        assertEquals(1, recommends.size());
        // The stored articleId and recommend flag are the same values passed through the intent
        // extras: 42 and true.
        assertEquals(42L, ((JSONObject) recommends.get(0)).getLongValue("articleId"));
        assertTrue(((JSONObject) recommends.get(0)).getBooleanValue("recommend"));
    }

    @Test
    public void withoutAnArticleTheScreenCloses() {
        // Article id -1 counts as no article. The activity finishes during setup itself, so no
        // polling is needed and nothing reaches "recommends".
        EditRecommendActivity activity = Robolectric.buildActivity(EditRecommendActivity.class, intent(-1, true)).setup().get();

        assertTrue(activity.isFinishing());
        assertTrue(serverRule.server().list("recommends").isEmpty());
    }

    @Test
    public void anEditorNotLoggedInGetsTheUpdateRetriedAfterLogin() throws Exception {
        final EditRecommendActivity activity = Robolectric.buildActivity(EditRecommendActivity.class, intent(43, false)).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // pendingAction is read directly and becomes non-null while the update is held
                // back for lack of a session. The next line checks that nothing was sent in the
                // meantime.
                return activity.pendingAction != null;
            }
        });
        assertTrue(serverRule.server().list("recommends").isEmpty());

        // The session is seeded before the broadcast, so the retry that the login broadcast
        // triggers finds an editor.
        serverRule.server().list("editorSessions").add("editor");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Exactly one entry shows the held action ran once after login.
        assertEquals(1, serverRule.server().list("recommends").size());
    }
}
