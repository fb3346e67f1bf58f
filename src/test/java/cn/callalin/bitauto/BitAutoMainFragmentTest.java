/*
 * Drives the car prices main fragment under Robolectric, hosted by CarlibTestSupport.host and
 * answered by the stub server, and checks each tab by reading package-visible fields of the main
 * fragment and its child fragments. Loading is asynchronous, so each test polls with waitUntil
 * until a view, adapter or list appears, and idles the main looper after broadcasts so posted work
 * runs before the asserts. The helpers tab and results find child fragments through the main
 * fragment's child fragment manager. dnaQuestion builds the DNA activity from a captured start
 * intent to read which question page it opens at. Every test finishes its host activity at the
 * end.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.message.context.MessageCountChangedReceiver;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.CarTypeIndexAdapter;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.view.AutoLoadMoreListView;
import cn.callalin.drunkremind.android.ui.buycar.BuyCarListFragment;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

/**
 * The car prices main page: its four tabs, the hot brands' logos, the brand index's brands by
 * letter, a brand's serials in the right drawer; the search tab's serials; the cut-price tab's
 * dealers, one of which opens the cut's detail for its car; the menu's unread dot follows the
 * message centre; the used-car tab filters by the user's price range; the buying guide opens the
 * DNA helper the first time, then its button does, each at the first question left open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BitAutoMainFragmentTest {

    /**
     * JUnit applies this rule around each test, so the stub server is in place for every data load
     * the fragment makes below.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** The DNA answers are kept in one object for the process: the next test starts with none. */
    @After
    public void forgetTheDnaAnswers() {
        // An empty gender makes the helper open at the sex question, which the buying-guide test
        // relies on when it calls this method itself.
        UserDnaInfoPrefs.from().setGender("").save();
    }

    /**
     * Returns the first child fragment of the given class, or null while that tab has not been
     * created yet. The waitUntil conditions call it repeatedly for that reason.
     */
    static <T extends Fragment> T tab(BitAutoMainFragment main, Class<T> type) {
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void theBrandIndexOpensABrandsSerials() throws Exception {
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(true);
        FragmentActivity activity = host(main);
        // The pager and its adapter are set up asynchronously, so poll before reading the tab
        // count.
        waitUntil(() -> main.viewPager != null && main.viewPager.getAdapter() != null);
        // Four tabs. Among the indices used below with selectTab, 1 is the search tab, 2 the
        // cut-price tab and 3 the used-car tab.
        assertEquals(4, main.viewPager.getAdapter().getCount());

        // The index adapter is assigned only after the brand data arrives, so both the fragment
        // and its adapter are awaited.
        waitUntil(() -> tab(main, CxkFragment.class) != null && tab(main, CxkFragment.class).adapter != null);
        CxkFragment cxk = tab(main, CxkFragment.class);
        CarTypeIndexAdapter brands = cxk.adapter;
        assertTrue(brands.getSectionCount() > 1);
        // a hot brand's tile shows the logo the server serves
        ImageView logo = cxk.hotBrandGridAdapter.getView(0, null, null).findViewById(R.id.ivHotBrand);
        // The logo loads asynchronously. The check passes only once a decoded bitmap 24 pixels
        // wide, the image the server serves, is in the tile.
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 24);

        PinnedHeaderListView list = cxk.lvCarTypeIndex;
        // Row offset + 1 has to be the brand at section 0, item 0, since the last assertion
        // compares the drawer's brand with that item.
        int row = cxk.offset + 1;
        // The click opens the right drawer at once, while the drawer's serial list loads
        // afterwards and is awaited next.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        assertTrue(cxk.siderDrawerLayout.isRightOpened());
        waitUntil(() -> cxk.rightBrandContentFragment != null && cxk.rightBrandContentFragment.adapter != null);
        assertEquals(brands.getItem(0, 0).getBsID(), cxk.rightBrandContentFragment.currentBrandEntity.getBsID());
        activity.finish();
    }
    @Test
    public void aRefreshShowsTheNextThreeFavourites() throws Exception {
        // no serials looked at: the best-selling ones are the favourites
        BitAutoDB.getInstance().deleteAllHistory();
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = host(main);
        waitUntil(() -> tab(main, CxkFragment.class) != null && tab(main, CxkFragment.class).guessYourFavorList != null);
        CxkFragment cxk = tab(main, CxkFragment.class);
        // More than three favourites are needed so that one refresh moves to a different group of
        // three.
        assertTrue(cxk.guessYourFavorList.size() > 3);
        assertEquals(View.VISIBLE, cxk.guessYourFavorSerialViewControl.getVisibility());
        int before = cxk.guessYourFavorListCurrentIndex;
        cxk.refreshData();
        // refreshData completes asynchronously, so wait for the index to change before checking by
        // how much.
        waitUntil(() -> cxk.guessYourFavorListCurrentIndex != before);
        // Each refresh advances the index by three and wraps. For example, with 7 favourites and
        // index 6, the next index is (6 + 3) % 7 = 2.
        assertEquals((before + 3) % cxk.guessYourFavorList.size(), cxk.guessYourFavorListCurrentIndex);
        activity.finish();
    }

    @Test
    public void theUsedCarTabFiltersByTheUsersPriceRange() throws Exception {
        // The range is stored as "min-max" text, and "10-20" must end up as the filter bounds 10
        // and 20.
        UserInfoPrefs prefs = new UserInfoPrefs(RuntimeEnvironment.getApplication());
        prefs.edit().bitAutoPriceRange().put("10-20").apply();
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = host(main);
        // Selecting tab 2 sets isRegistered and moving on to tab 3 clears it, so the registration
        // follows the selected tab.
        main.selectTab(2, null);
        assertTrue(main.isRegistered);
        main.selectTab(3, null);
        assertFalse(main.isRegistered);
        // The used-car tab creates its car list fragment later, so wait for it before reading its
        // filter.
        waitUntil(() -> tab(main, ErShouCheFragment.class) != null && tab(main, ErShouCheFragment.class).carListFragment != null);
        BuyCarListFragment list = tab(main, ErShouCheFragment.class).carListFragment;
        assertEquals(10, list.getCarFilter().getMinPrice());
        assertEquals(20, list.getCarFilter().getMaxPrice());

        // "0" is no bound: only the maximum is set
        prefs.edit().bitAutoRecommendTime().put("").apply();
        // The recommend time was just cleared, so the wait below can only pass once the brand
        // index has stored a new one after this change.
        prefs.edit().bitAutoPriceRange().put("0-15").apply();
        // The price change is broadcast through the activity, and idling the main looper delivers
        // it before the filter is read.
        activity.sendBroadcast(new Intent(Constant.instance().ACTION_USER_INFO_PRICE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCarFilter().getMinPrice());
        assertEquals(15, list.getCarFilter().getMaxPrice());
        // the brand index asks again which serials of the new range to recommend
        waitUntil(() -> !prefs.bitAutoRecommendTime().get().isEmpty());
        // Clears the stored range so later tests in the same process do not inherit "0-15".
        prefs.edit().bitAutoPriceRange().put("").apply();
        activity.finish();
    }

    /** Opens the DNA helper from the intent a page sent: the question it shows. */
    static int dnaQuestion(Intent intent) {
        // Fails at once if the intent does not target the DNA activity, so callers can pass any
        // captured start intent.
        assertEquals(DnaActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity up to resumed, and the idle then lets the pager settle on its
        // initial page.
        DnaActivity dna = Robolectric.buildActivity(DnaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Callers compare this index with DnaFragment.DnaPage ordinals.
        int question = ((ViewPager) dna.findViewById(R.id.view_pager)).getCurrentItem();
        dna.finish();
        return question;
    }

    @Test
    public void theBuyingGuideOpensTheDnaHelperOnceThenItsButtonDoes() throws Exception {
        // Also called here, not only after each test, so this test starts with no answers even
        // when it runs first.
        forgetTheDnaAnswers();
        UserInfoPrefs prefs = new UserInfoPrefs(RuntimeEnvironment.getApplication());
        // false marks the buying guide as not yet shown, which makes the page open the DNA helper
        // by itself.
        prefs.edit().bitAutoBuyGuide().put(false).apply();
        FragmentActivity first = host(BitAutoMainFragment.newBitAutoMainFragment(false));
        // The guide opens after a delay, so poll for the started activity instead of reading it
        // once.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(DnaFragment.DnaPage.SEX.ordinal(), dnaQuestion(shadowOf(first).getNextStartedActivity()));
        // Opening the guide records it as shown, which is why the second visit below starts
        // nothing on its own.
        assertTrue(prefs.bitAutoBuyGuide().get());
        first.finish();

        // the sex answered, the button opens the helper at the price
        UserDnaInfoPrefs.from().setGender("1").save();
        FragmentActivity again = host(BitAutoMainFragment.newBitAutoMainFragment(false));
        // Sleeping past the half-second delay and then idling means an automatic start would
        // already have been recorded.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // With the guide marked shown, the second visit starts no activity until the button is
        // clicked.
        assertNull(shadowOf(again).getNextStartedActivity());
        again.findViewById(R.id.ivHelpFilterCar).performClick();
        // With the sex answered, the first question left open is the price, so the helper opens
        // there.
        assertEquals(DnaFragment.DnaPage.PRICE.ordinal(), dnaQuestion(shadowOf(again).getNextStartedActivity()));
        again.finish();
    }

    /** The page left before the guide's half second is up: nothing opens, and the guide waits for the next visit. */
    @Test
    public void theBuyingGuideWaitsWhenThePageIsLeftAtOnce() throws Exception {
        UserInfoPrefs prefs = new UserInfoPrefs(RuntimeEnvironment.getApplication());
        prefs.edit().bitAutoBuyGuide().put(false).apply();
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = host(main);
        // commitNow removes the fragment synchronously, before the delayed guide is due.
        activity.getSupportFragmentManager().beginTransaction().remove(main).commitNow();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // The delayed start was dropped together with the fragment.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The flag stays false, so the next visit shows the guide again.
        assertFalse(prefs.bitAutoBuyGuide().get());
        activity.finish();
    }

    @Test
    public void theMessageDotFollowsTheMessageCentre() throws Exception {
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = host(main);
        // ivRedDot is bound only once the view is created, so wait until the broadcast has a view
        // to update.
        waitUntil(() -> main.ivRedDot != null);
        // This broadcast goes through the app's broadcast manager rather than the activity, and
        // the idle delivers it.
        AppConfig.getBroadcastManager().sendBroadcast(new Intent(MessageCountChangedReceiver.ACTION_MESSAGE_COUNT_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.ivRedDot.getVisibility());
        // The read broadcast hides the dot again.
        AppConfig.getBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.message.READ"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.ivRedDot.getVisibility());
        activity.finish();
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView among its descendants, or null when there is none. It is used to reach the list
     * inside a dialog.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Selects a tab, waits until the visible child fragment's result list holds more than one row,
     * and returns that list.
     */
    private static ListView results(BitAutoMainFragment main, int tab) throws Exception {
        main.selectTab(tab, null);
        waitUntil(() -> {
            for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
                View view = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.lvResult);
                // The user-visible hint picks the fragment of the selected tab among those the
                // pager keeps. More than one row is required because the callers use row 1.
                if (fragment.getUserVisibleHint() && view != null && ((ListView) view).getAdapter() != null
                        && ((ListView) view).getAdapter().getCount() > 1) {
                    return true;
                }
            }
            return false;
        });
        // This second pass reads the list from the visible fragment the wait has just found.
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return (AutoLoadMoreListView) fragment.getView().findViewById(R.id.lvResult);
            }
        }
        return null;
    }

    @Test
    public void theSearchTabOpensASerial() throws Exception {
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = host(main);
        ListView list = results(main, 1);
        // The click starts the serial activity synchronously, so the captured intent can be read
        // without waiting.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), next.getComponent().getClassName());
        // A positive serial id shows that the row's serial was passed on. 0 is the default
        // returned when the extra is missing.
        assertTrue(next.getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0) > 0);
        activity.finish();
    }

    @Test
    public void aCutsDealerOpensItsDetail() throws Exception {
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = host(main);
        ListView list = results(main, 2);
        View row = list.getAdapter().getView(1, null, list);
        // Clicking the dealer-number view of row 1 opens a dialog that lists this cut's dealers.
        row.findViewById(R.id.tvDealerNumber).performClick();
        // the calls to dealers are listened to on this tab only
        assertTrue(main.isRegistered);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's list is reached by walking its window's view tree, not by an id.
        ListView dealers = listIn(dialog.getWindow().getDecorView());
        // This cut has two dealers.
        assertEquals(2, dealers.getAdapter().getCount());
        dealers.performItemClick(dealers.getAdapter().getView(0, null, dealers), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutPriceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The dealer travels as a serializable extra under "cutPriceResult". The checks below show
        // it carries the cut's car and serial ids and names.
        CutPriceDealersResultEntity dealer = (CutPriceDealersResultEntity) next.getSerializableExtra("cutPriceResult");
        assertTrue(dealer.getCarId() > 0 && dealer.getSerialId() > 0);
        assertTrue(dealer.getCsShowName() != null && dealer.getCarName() != null);
        activity.finish();
    }
}
