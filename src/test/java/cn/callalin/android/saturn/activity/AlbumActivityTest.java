/*
 * Seeds community.topics with publish, then drives AlbumActivity and ShowPhotoActivity under
 * Robolectric. Each test waits on the grid's count, the tip, the page index or the progress view,
 * because every load finishes off the main thread. Where the code under test offers a start
 * method, its intent is caught on a host activity's shadow and replayed, so the extras checked are
 * the ones the method really sets. The second test points RequestClient's host property at a
 * closed port for the first load, then puts the old value back before the retry.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.user.UserAlbumFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * A user's album: the images of the user's topics in a grid (a failed load is tried again on a tap
 * of its tip); a tap opens the photo viewer on them, which shows the album's photos not loaded
 * yet as they come; without a user the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AlbumActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Adds one topic owned by userId with the given number of 100x100 images, whose URLs are built
     * from the topic id and index. For example, publish(1, "u7", 2) yields album/1-0.jpg and
     * album/1-1.jpg.
     */
    private void publish(int topicId, String userId, int images) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        JSONObject author = new JSONObject();
        author.put("userId", userId);
        topic.put("author", author);
        JSONArray imageList = new JSONArray();
        for (int i = 0; i < images; i++) {
            JSONObject image = new JSONObject();
            image.put("url", "http://127.0.0.1/album/" + topicId + "-" + i + ".jpg");
            image.put("width", 100);
            image.put("height", 100);
            imageList.add(image);
        }
        topic.put("imageList", imageList);
        server.server().list("community.topics").add(topic);
    }

    @Test
    public void showsTheUsersImagesAndOpensThePhotoViewer() throws Exception {
        // u7 owns 2 + 1 = 3 images, while u8's 4 must stay out, so a grid count of 3 shows the
        // album is filtered by user.
        publish(1, "u7", 2);
        publish(2, "u7", 1);
        publish(3, "u8", 4);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startAlbum takes no context; the intent it starts is read from the host's shadow and
        // used to build the album.
        AlbumActivity.startAlbum("u7", 3);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().visible().get();
        final GridView grid = (GridView) album.findViewById(R.id.gridView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is filled by a callback on the main looper, so each poll runs
                // pending work before it counts.
                shadowOf(Looper.getMainLooper()).idle();
                return grid.getAdapter().getCount() == 3;
            }
        });
        // getView with no view to reuse makes a fresh row for position 0 that is bound to the
        // adapter's click handling.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(UserAlbumFragment.class, viewer.getSerializableExtra("__photo_data_provider__"));
        assertEquals("u7", viewer.getStringExtra("__album_callalin_id__"));
        List<?> photos = (List<?>) viewer.getSerializableExtra("__photo_data_list__");
        assertEquals(3, photos.size());
        // The first photo belongs to topic 2 and not topic 1, so the viewer's list is not in the
        // order the topics were published.
        assertEquals(2L, ((ShowPhotoActivity.PhotoData) photos.get(0)).getTopicId());
    }

    @Test
    public void aFailedLoadRetriesOnATapOfTheTip() throws Exception {
        publish(1, "u7", 2);
        String host = System.getProperty(RequestClient.HOST_PROPERTY);
        // Port 1 on the local host refuses connections, so the first load fails and the tip shows;
        // the old host is saved so it can be restored.
        System.setProperty(RequestClient.HOST_PROPERTY, "http://127.0.0.1:1");
        Intent intent = new Intent().putExtra("__callalin_id__", "u7").putExtra("__album_count__", 2);
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        final TextView tip = (TextView) album.findViewById(R.id.tip);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tip.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("载入失败，点击重试", tip.getText().toString());

        // The real host comes back before the tap, so the retry reaches the stub server.
        System.setProperty(RequestClient.HOST_PROPERTY, host);
        tip.performClick();
        final GridView grid = (GridView) album.findViewById(R.id.gridView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the two images have arrived and the failure tip has been hidden
                // again.
                return grid.getAdapter().getCount() == 2 && tip.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void theViewerShowsPhotosNotLoadedYetUntilTheyCome() throws Exception {
        publish(1, "u7", 3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("__album_callalin_id__", "u7");
        bundle.putInt("__album_count__", 3);
        List<ImageData> first = Collections.singletonList(new ImageData("http://127.0.0.1/album/1-0.jpg"));
        // Only the first of three images is handed over with a total of 3, together with the
        // album's user and count and UserAlbumFragment as the provider.
        ShowPhotoActivity.launch(0, UserAlbumFragment.class, bundle, new ShowPhotoActivity.ImageDataConverter().convert(first), 3, "1");
        ShowPhotoActivity viewer = Robolectric.buildActivity(ShowPhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        final TextView index = (TextView) viewer.findViewById(R.id.tvIndex);
        // The pager counts the stated total of 3, not the single image passed in.
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last, unloaded page; the wait ends once the index reads 3/3.
        pager.setCurrentItem(2);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3/3".equals(index.getText().toString());
            }
        });
    }

    @Test
    public void withoutAUserThePageCloses() throws Exception {
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals("缺少参数，无法查看相册", ShadowToast.getTextOfLatestToast());
        assertTrue(album.isFinishing());
        // the grid's first load still runs; it ends before the test does
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The progress view turning INVISIBLE is the sign that the load has ended.
                return album.findViewById(R.id.progress).getVisibility() == View.INVISIBLE;
            }
        });
    }
}
