/*
 * Checks how BulletinItemView binds a live-broadcast row, including how it reads the neighbouring
 * row through the adapter and position it is given. item builds entities with a type, a nullable
 * status, an author and a hit count of 12. color reads a plain colour background. Three rows in
 * the adapter let the bottom divider depend on whether the next row is also a live broadcast.
 */
package cn.callalin.android.qichetoutiao.lib.news.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A live-broadcast row of an article list (type 11): its status tag, host and dividers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BulletinItemViewTest {

    /**
     * A null status still goes into the title, making it "直播null". The hit count is fixed at 12.
     */
    private static ArticleListEntity item(int type, Integer status, String author) {
        ArticleListEntity item = new ArticleListEntity();
        item.setType(type);
        item.setTitle("直播" + status);
        item.setAuthor(author);
        item.setHitCount(12);
        item.status = status;
        return item;
    }

    private static int color(View view) {
        // Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theStatusTagTheHostAndTheDividersFollowTheRows() {
        // A plain Activity supplies the themed context and the parent for inflating rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup parent = new FrameLayout(activity);
        ArticleListEntity preview = item(11, 0, "小王");
        ArticleListEntity unknown = item(11, null, "");
        ArticleListEntity article = item(1, null, "编辑");
        // The adapter holds only the rows. After preview comes unknown (type 11), and after
        // unknown comes article (type 1).
        ArrayAdapter<ArticleListEntity> adapter = new ArrayAdapter<>(activity, 0,
                Arrays.asList(preview, unknown, article));

        BulletinItemView first = BulletinItemView.create(parent);
        first.bindEntity(preview, adapter, 0);
        // Status 0 is shown as 预告, and a non-empty author shows the host label and name.
        assertEquals("预告", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_compere_label).getVisibility());
        assertEquals("小王", ((TextView) first.findViewById(R.id.tv_compere)).getText().toString());
        // the next row is a live broadcast too: no divider colour between them
        assertEquals(Color.WHITE, color(first.findViewById(R.id.divider_bottom)));

        BulletinItemView second = BulletinItemView.create(parent);
        second.bindEntity(unknown, adapter, 1);
        // no status: kept as 3 and shown as a replay; no host: its label hides
        assertEquals(Integer.valueOf(3), unknown.status);
        assertEquals("回顾", ((TextView) second.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_compere_label).getVisibility());
        // The next row is type 1, so the divider takes the opaque light grey 0xfff5f5f5 instead of
        // white.
        assertEquals(0xfff5f5f5, color(second.findViewById(R.id.divider_bottom)));
        // The hit count of 12 is shown as the user count.
        assertEquals("12", ((TextView) second.findViewById(R.id.tv_user_count)).getText().toString());
    }
}
