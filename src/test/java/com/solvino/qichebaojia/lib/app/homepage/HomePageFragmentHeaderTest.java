/*
 * Builds a HomePageFragmentHeader inside a host activity, feeds it entrance, topic, news and
 * vote-topic entities through its update methods, and checks the texts, visibilities and image
 * rotation it shows. The helpers build entities and turn a click into the next started Intent,
 * idling the main looper first so navigation the click posts is still seen. The first test needs
 * TopicNavigator.register() before any click so topic rows resolve to TopicDetailActivity. The
 * second test passes null and then alternates three-car and two-car votes to show that each update
 * call resets what the previous one set.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.widget.HomePageFragmentHeader;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.NewsEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.TopicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import navigation.TopicNavigator;

/**
 * 首页 header: the search bar, entrances, the asked topics, the drive article and the
 * help-select-car topic, each opening its page. No page of the code holds the header; a library
 * page does here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HomePageFragmentHeaderTest {

    /**
     * Every topic gets 12 comments and 30 votes, which is where the "12回答" and "30投票" texts
     * asserted below come from; calling it with no images gives an empty image list, not null.
     */
    private static TopicEntity topic(long id, String title, String... images) {
        TopicEntity topic = new TopicEntity();
        topic.setId(id);
        topic.setTitle(title);
        topic.setCommentCount(12);
        topic.setVoteCount(30);
        topic.setImageUrlList(Arrays.asList(images));
        return topic;
    }

    private static SerialEntity serial(String name) {
        SerialEntity serial = new SerialEntity();
        serial.setName(name);
        return serial;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Returns null when the click started nothing, so a caller that reads the intent's component
     * then fails with a NullPointerException rather than an assertion message.
     */
    private static Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The community's topic page, as the app registers it at start. */
    private static void assertOpensTopic(View view, long topicId) {
        Intent intent = click(view);
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The topic id travels as a Params object under the "__data__" extra; the cast fails if
        // that extra holds another type.
        assertEquals(topicId, ((Params) intent.getSerializableExtra("__data__")).getTopicId());
    }

    @Test
    public void theHeaderShowsItsTopicsAndEachOpensItsPage() {
        // Must run before the first click, or the topic rows have no route to the topic page.
        TopicNavigator.register();
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        HomePageFragmentHeader header = new HomePageFragmentHeader(host);
        // Setting the header as the content attaches it to the activity's window before any click
        // is made.
        host.setContentView(header);
        // The search bar shows this hint before any data is given to the header.
        assertEquals("奥迪A6L性能怎么样?", text(header.getSearchBar().getTvContent()));

        EntranceInfo entrance = new EntranceInfo();
        entrance.setTitle("降价");
        entrance.setValue("jiangjia");
        EntranceInfo second = new EntranceInfo();
        second.setTitle("新车");
        // The second entrance has no value set; only the first cell's title is read, since
        // findViewById returns the first match in the tree.
        header.getHevEntrance().setData(Arrays.asList(entrance, second));
        assertEquals("降价", text((TextView) header.getHevEntrance().findViewById(R.id.tv_hev_item_title)));

        // Ask 1 has one image URL and ask 2 none, so the two rows differ only in whether the
        // picture shows.
        header.updateAsk1(topic(7, "朗逸还是卡罗拉", "http://img.example/1.jpg"));
        header.updateAsk2(topic(8, "哪款省油"));
        // The comment count of 12 from topic() is shown with the "回答" suffix.
        assertEquals("12回答", text(header.getTvAskCommentCount1()));
        assertEquals(View.VISIBLE, header.getIvHomepageAskImage1().getVisibility());
        // a topic without images shows no picture
        assertEquals(View.GONE, header.getIvHomepageAskImage2().getVisibility());
        assertOpensTopic(header.getLayoutAsk1(), 7);

        NewsEntity news = new NewsEntity();
        news.setId(99);
        news.setTitle("试驾新朗逸");
        news.setCommentCount(5);
        header.updateSuperDrive(news);
        // The news comment count of 5 gets the "评论" suffix, unlike the "回答" suffix on the asks.
        assertEquals("5评论", text(header.getTvDriveCommentCount()));
        // no page is registered for the article link: the web page shows it
        assertEquals("http://toutiao.nav.example/article/detail?id=99",
                click(header.getLayoutDrive()).getStringExtra(HTML5WebView.INTENT_BASE_URL));

        // No images are passed; this topic supplies its tags and three serials instead.
        TopicEntity pk = topic(9, "三选一");
        pk.setTags(Arrays.asList("家用", "省油"));
        pk.setSerialList(Arrays.asList(serial("朗逸"), serial("卡罗拉"), serial("轩逸")));
        header.updateHelpSelectCar(pk);
        // The title is shown with two leading spaces before the topic's title text.
        assertEquals("  三选一", text(header.getTvHelpSelectCarTitle()));
        // One label view per tag: two tags, two children.
        assertEquals(2, header.getLayoutHelpSelectCarLabelContainer().getChildCount());
        assertEquals("轩逸", text(header.getTvHelpSelectCarCar3Name()));
        // A third serial fills the third car slot and makes it visible.
        assertEquals(View.VISIBLE, header.getLayoutHelpSelectCarCar3().getVisibility());
        assertEquals("30投票", text(header.getTvHelpSelectCarVoteNumber()));
        assertOpensTopic(header.getLayoutHelpSelectCar(), 9);
    }

    @Test
    public void missingContentFoldsItsRowAndTwoCarsFaceEachOther() {
        // No navigator registration here, because this test never clicks.
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        HomePageFragmentHeader header = new HomePageFragmentHeader(host);
        header.updateAsk1(null);
        header.updateSuperDrive(null);
        header.updateHelpSelectCar(null);
        assertEquals(View.GONE, header.getLayoutAsk1().getVisibility());
        assertEquals(View.GONE, header.getLayoutDrive().getVisibility());
        assertEquals(View.GONE, header.getLayoutHelpSelectCar().getVisibility());
        // With no vote topic the "more" row is hidden along with the vote row itself.
        assertEquals(View.GONE, header.getLayoutHelpSelectCarMore().getVisibility());

        TopicEntity three = topic(1, "三选一");
        three.setSerialList(Arrays.asList(serial("a"), serial("b"), serial("c")));
        TopicEntity two = topic(2, "二选一");
        two.setTags(Collections.<String>emptyList());
        two.setSerialList(Arrays.asList(serial("朗逸"), serial("卡罗拉")));
        header.updateHelpSelectCar(three);
        // Updating with three cars and then two shows that the second call hides the third slot
        // the first call showed.
        header.updateHelpSelectCar(two);
        assertEquals(View.GONE, header.getLayoutHelpSelectCarCar3().getVisibility());
        // An empty tag list hides the whole label container instead of leaving it blank.
        assertEquals(View.GONE, header.getLayoutHelpSelectCarLabelContainer().getVisibility());
        // With two cars the first car's image is mirrored (rotationY 180) so the two face each
        // other.
        assertEquals(180f, header.getIvHomepageHelpSelectCarCar1Image().getRotationY(), 0f);
        // back to three cars, the first one turns round again
        header.updateHelpSelectCar(three);
        assertEquals(0f, header.getIvHomepageHelpSelectCarCar1Image().getRotationY(), 0f);
    }
}
