/*
 * Exercises the home screen's views one at a time under Robolectric, with native graphics so drawn
 * pixels can be read back. Covered are the pull-to-refresh header's slogan and lights, the
 * car-services ad layout, single ad slots, the add-car button, the list's load-more trigger, the
 * top block with its banner, dial and community fragment, and the community card. Ad data is put
 * on the server's "ads" list with ad() before a view asks for it. Views that wait on server
 * answers are polled with waitUntil, which idles the main looper between checks, and the
 * "advertRequests" list tells when a space was asked for. Views that act synchronously are checked
 * right after a click or bind.
 */
package cn.callalin.xiaomi.android.wz.home;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.ultrapulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.entity.SloganModel;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.EditCarsActivity;
import cn.callalin.xiaomi.android.wz.home.mvp.model.AdModel;
import cn.callalin.xiaomi.android.wz.home.mvp.presenter.AdPresenter;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeAdView;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeAddCarView;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeCarLifeView;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeListView;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeSaturnView;
import cn.callalin.xiaomi.android.wz.home.mvp.model.SaturnTopicModel;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicSimpleAskView;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicSimplePkView;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeTopView;
import cn.callalin.xiaomi.android.wz.home.view.PullRefreshHeaderView;
import cn.callalin.xiaomi.android.wz.provider.AdProvider;

import app.calmetec.util.PreferenceUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubserver.StubServerRule;

/** The home's views: pull-to-refresh header, car services, ad slots, the top with its dial, the community card, add car, list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeViewsTest {

    /**
     * Gives each test a server whose "ads" list ad() fills and whose "advertRequests" list records
     * the spaces asked for.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Alpha of the light at x (a fraction of the width) in the middle row of the light view. */
    private static int lightAlpha(View lights, float x) {
        // Draws the view into an ARGB bitmap of its own size and reads one pixel's alpha; x = 0.5
        // samples the middle light. The view must already be laid out, since a bitmap of zero
        // width or height cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(lights.getWidth(), lights.getHeight(), Bitmap.Config.ARGB_8888);
        lights.draw(new Canvas(bitmap));
        return Color.alpha(bitmap.getPixel((int) (lights.getWidth() * x), lights.getHeight() / 2));
    }

    /**
     * Both times are now and x is fixed at 100, so only y moves the pull.
     */
    private static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    @Test
    public void pullHeaderShowsASloganAndLightsThePull() throws Exception {
        // The slogan is saved to preferences before the header is built, so the header finds it
        // there.
        SloganModel slogans = new SloganModel();
        slogans.setMessages(Arrays.asList("一路平安"));
        PreferenceUtils.saveSlogans(slogans);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrFrameLayout frame = new PtrFrameLayout(activity);
        // The content takes touches, as the home's list does.
        FrameLayout content = new FrameLayout(activity);
        content.setClickable(true);
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
        PullRefreshHeaderView header = new PullRefreshHeaderView(activity);
        // The header is both the frame's header view and a UI handler, so it is laid out above the
        // content and is also told the pull position that drives its lights.
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        final boolean[] refreshed = new boolean[1];
        // Refresh is always allowed, and onRefreshBegin only records that it ran.
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout f, View content, View h) {
                return true;
            }

            @Override
            public void onRefreshBegin(com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout f) {
                refreshed[0] = true;
            }
        });
        activity.setContentView(frame);
        // Lays the frame out so the light view has a size to draw into.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一路平安", ((TextView) header.findViewById(R.id.tv_slogan)).getText().toString());

        View lights = header.findViewById(R.id.light_view);
        // Before a pull no light is lit (green left, yellow middle, red right).
        assertTrue(lightAlpha(lights, 0.5f) < 255);
        // Pulled down: the header shows in full, 80 of 100, which lights yellow alone.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        // Down at 10, then moves to 100 and 500: a drag of 490 pixels, far past the header's own
        // height.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 500));
        assertEquals(255, lightAlpha(lights, 0.5f));
        assertTrue(lightAlpha(lights, 0.2f) < 255);
        assertTrue(lightAlpha(lights, 0.8f) < 255);
        // Let go past the mark: the refresh runs; when it ends the lights go out again.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 500));
        assertTrue(refreshed[0]);
        // Ends the refresh as its work finishing would, which should put the lights out.
        frame.refreshComplete();
        assertTrue(lightAlpha(lights, 0.5f) < 255);
    }

    /**
     * Ids are derived from the space id: ad(228, five titles) gives advertIds 2280 to 2284 and
     * resourceIds 22800 to 22804, and each description is the title followed by "的说明". The ad is
     * added to the server's "ads" list and also returned.
     */
    private JSONObject ad(int id, String... titles) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            JSONObject content = new JSONObject();
            content.put("title", titles[i]);
            content.put("description", titles[i] + "的说明");
            JSONObject item = new JSONObject();
            item.put("advertId", id * 10 + i);
            item.put("resourceId", id * 100 + i);
            item.put("content", content);
            list.add(item);
        }
        JSONObject ad = new JSONObject();
        ad.put("id", id);
        ad.put("list", list);
        server.server().list("ads").add(ad);
        return ad;
    }

    @Test
    public void carServicesShowTheTwoAdSpaces() throws Exception {
        // Space 227 holds the one item of the big left slot; in space 228 item i fills numbered
        // slot i + 1, so "代驾", the fourth, lands in slot 4.
        ad(227, "洗车");
        ad(228, "加油", "保养", "年检", "代驾", "停车");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final HomeCarLifeView view = new HomeCarLifeView(activity);
        activity.setContentView(view);

        view.updateView();
        final TextView left = (TextView) view.findViewById(R.id.tv_left_ad_title);
        final TextView fourth = (TextView) view.findViewById(R.id.tv_left_ad_4_title);
        // Waits on both the big slot and slot 4, so that both spaces' answers have reached the
        // view.
        waitUntil(() -> left.getText().length() > 0 && fourth.getText().length() > 0);
        assertEquals("洗车", left.getText().toString());
        assertEquals("洗车的说明", ((TextView) view.findViewById(R.id.tv_left_ad_content)).getText().toString());
        assertEquals("加油", ((TextView) view.findViewById(R.id.tv_left_ad_1_title)).getText().toString());
        assertEquals("保养的说明", ((TextView) view.findViewById(R.id.tv_left_ad_2_content)).getText().toString());
        assertEquals("代驾", fourth.getText().toString());
    }

    @Test
    public void adSlotShowsOnlyASpaceWithItems() throws Exception {
        // Only space 89 has data; no entry is made for space 90.
        ad(89, "车险");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.LinearLayout root = new android.widget.LinearLayout(activity);
        final HomeAdView withItems = new HomeAdView(activity);
        final HomeAdView empty = new HomeAdView(activity);
        root.addView(withItems);
        root.addView(empty);
        activity.setContentView(root);

        new AdPresenter(withItems).bind(new AdModel(AdProvider.AdType.HOME_AD89));
        new AdPresenter(empty).bind(new AdModel(AdProvider.AdType.HOME_AD90));
        // Besides waiting for the filled slot, this waits until space 90 was asked for, then idles
        // so its answer has been handled before the empty slot is checked for GONE.
        waitUntil(() -> withItems.getVisibility() == View.VISIBLE
                && server.server().list("advertRequests").contains(90));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void addCarOpensTheCarEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeAddCarView view = new HomeAddCarView(activity);
        activity.setContentView(view);
        // With the big icon hidden, only the small icon is left to open the car editor.
        view.showBigIcon(false);
        assertEquals(View.GONE, view.findViewById(R.id.iv_add_car_big).getVisibility());

        view.findViewById(R.id.iv_add_car_small).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCarsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void listAsksForMoreOnceTheBottomIsReachedTwice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final HomeListView list = new HomeListView(activity);
        // Slot 0 counts onReachBottom and slot 1 counts onLoadMore.
        final int[] calls = new int[2];
        list.setTriggerLoadMoreListener(new HomeListView.LoadMoreListener() {
            @Override
            public void onReachBottom() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("一", "二")));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls[1]);

        // Each layout pass tells the scroll listener; the rows all fit, so the list sits at its bottom.
        for (int i = 0; i < 3 && calls[1] == 0; i++) {
            list.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, calls[0]);
        assertTrue(calls[1] > 0);
    }
    /** A home fragment holding the top, as the home list holds it. */
    public static class TopHost extends Fragment {
        HomeTopView top;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            top = HomeTopView.create(getContext());
            return top;
        }
    }

    @Test
    public void topShowsTheAdSlotsTheDialAndTheCommunity() throws Exception {
        // Space 88 feeds the banner and space 91 gives the dial three items; space 89 gets no
        // data, so its slot ends up GONE.
        ad(88, "横幅");
        ad(91, "违章代缴", "年检", "驾照查分");
        final TopHost host = new TopHost();
        CarlibTestSupport.host(host);
        final DialView dial = (DialView) host.top.findViewById(R.id.grid_view);
        waitUntil(() -> dial.getVisibility() == View.VISIBLE
                && host.top.findViewById(R.id.view_ad_banner).getVisibility() == View.VISIBLE
                && server.server().list("advertRequests").contains(90));
        assertEquals(3, dial.getAdapter().getCount());
        // The dial is measured and laid out by hand at 800 pixels wide so its item views exist;
        // child 1 then holds the second item of space 91, "年检".
        dial.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        dial.layout(0, 0, 800, dial.getMeasuredHeight());
        assertEquals("年检", ((TextView) dial.getChildAt(1).findViewById(R.id.tv_dial_title)).getText().toString());
        assertEquals(View.GONE, host.top.findViewById(R.id.view_ad89).getVisibility());
        assertTrue(((TextView) host.top.findViewById(R.id.tv_load_more)).getText().toString().contains("更多精彩内容"));

        // The host is passed as the owning fragment, so the community fragment becomes the host's
        // first child fragment, which is read below.
        host.top.addCommunityFragment(host);
        waitUntil(() -> ((ViewGroup) host.top.findViewById(R.id.layout_community)).getChildCount() > 0);
        host.top.refreshAll();
        // The community block loads its hot topics again; its answer is let in before the test ends.
        final community.CommunityFragment community = (community.CommunityFragment) host.getChildFragmentManager().getFragments().get(0);
        waitUntil(() -> !community.getController().loading);
        // Once loading is over, showing the daily-more row and hiding load-more are checked
        // together.
        host.top.showDailyMore();
        host.top.hideLoadMore();
        assertEquals(View.VISIBLE, host.top.findViewById(R.id.rl_daily_more).getVisibility());
        assertEquals(View.GONE, host.top.findViewById(R.id.tv_load_more).getVisibility());
    }

    @Test
    public void dialStaysHiddenWhenItsSpaceHasNoItems() throws Exception {
        // No ads are put, so space 91 is asked for and answers with no items.
        final TopHost host = new TopHost();
        CarlibTestSupport.host(host);
        waitUntil(() -> server.server().list("advertRequests").contains(91));
        // The answer reaches the dial on the main thread after the request.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, host.top.findViewById(R.id.grid_view).getVisibility());
    }
    @Test
    public void communityCardShowsTheVoteAndTheQuestionAndAsksUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSaturnView view = new HomeSaturnView(activity);
        activity.setContentView(view);
        // No question bound yet: "go ask" has nothing to ask under.
        view.findViewById(R.id.tv_go_ask).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        TopicListJsonData vote = new TopicListJsonData();
        // The vote's extra data lists two car options; the second one's name fills the PK view's
        // second car name.
        vote.setExtraData("{\"carVoteOptionList\":[{\"carName\":\"朗逸\"},{\"carName\":\"轩逸\"}]}");
        TopicListJsonData ask = new TopicListJsonData();
        ask.setTitle("十万买什么车");
        ask.setTagId(12);
        SaturnTopicModel model = new SaturnTopicModel();
        model.setVoteTopic(vote);
        model.setWendaTopic(ask);
        view.bindModel(model);
        assertEquals("轩逸", ((TopicSimplePkView) view.findViewById(R.id.view_pk)).getCarNameView2().getText().toString());
        assertEquals("十万买什么车", ((TopicSimpleAskView) view.findViewById(R.id.view_ask)).getTitleView().getText().toString());

        view.findViewById(R.id.tv_go_ask).performClick();
        // The question's tag 12 travels under "__selected_tag_id__"; the default of 0 would show
        // the extra was missing.
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(12, publish.getIntExtra("__selected_tag_id__", 0));
        // The PK card's "more" entry opens the channel page.
        view.findViewById(R.id.tv_pk_more).performClick();
        assertEquals(ChannelDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
