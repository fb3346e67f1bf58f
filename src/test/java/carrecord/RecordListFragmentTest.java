/*
 * Hosts a concrete RecordListFragment backed by an in-memory list against a stub server, then
 * polls until the asynchronous loads reach the list view or the loading view. KeptCars supplies
 * the records, deletion and adapter, and its record callback logs the size of each list the
 * fragment loads, so a test can check the whole sequence of reloads. The helpers read the URL of
 * the next started activity, press the positive button of the latest dialog, and read the loading
 * view's message. The last test overrides the guess route with a failure and later registers the
 * price routes again, so the retry succeeds.
 */
package carrecord;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.optimuslib.R;
import cn.callalin.drunkremind.android.model.CarInfoEntity;
import cn.callalin.drunkremind.android.ui.widgets.CarView;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.StubServerRule;
import stubserver.carprice.CarpriceRoutes;

/**
 * The used-car SDK's list of kept cars, as its pages subclass it: the kept cars under the delete
 * hint, a car opening its used-car page, a long press deleting one and 清空 all after asking; with
 * none kept the empty text, or under 猜你喜欢 the used cars of the price range, each opening its
 * page; a failed guess shows the error, and a tap on it loads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class RecordListFragmentTest {

    /**
     * Runs a stub server for each test; the second test relies on it serving the guessed used
     * cars, and the third replaces that route.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** A page of kept cars: the records are the car ids. */
    public static class KeptCars extends RecordListFragment<CarInfoEntity> {
        /**
         * The backing store. It is changed only through deleteRecord, and the fragment reads it
         * through copies.
         */
        final List<CarInfoEntity> kept = new ArrayList<>();
        /**
         * Sizes of the lists handed to the record callback, in order: in the first test three
         * cars, then two after a delete, then none after clearing.
         */
        final List<Integer> loaded = new ArrayList<>();

        static KeptCars of(boolean showGuessOnEmpty, String... carIds) {
            KeptCars page = new KeptCars();
            // The last two arguments are the price range the guess is made for; the third test
            // replaces the arguments with another range.
            page.setArguments(newArguments(true, showGuessOnEmpty, 100000, 200000));
            for (String carId : carIds) {
                CarInfoEntity car = new CarInfoEntity();
                car.carid = carId;
                page.kept.add(car);
            }
            page.setRecordCallback(list -> page.loaded.add(list.size()));
            return page;
        }

        @Override
        public String getEmptyInfoText() {
            return "还没有看过的车";
        }

        @Override
        public int getEmptyImageRes() {
            return 0;
        }

        @Override
        public BaseAdapter createAdapter(List<CarInfoEntity> recordList) {
            List<String> ids = new ArrayList<>();
            for (CarInfoEntity record : recordList) {
                ids.add(record.carid);
            }
            // The adapter's items are the id strings, so getItemAtPosition returns a car id, as
            // the delete assertion expects.
            return new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, ids);
        }

        @Override
        public synchronized boolean deleteRecord(CarInfoEntity record) {
            return kept.remove(record);
        }

        @Override
        public synchronized List<CarInfoEntity> getRecordList() {
            // A copy, so a later delete or clear does not change a list the fragment already
            // holds.
            return new ArrayList<>(kept);
        }

        @Override
        public String getStatName() {
            return "看过的车";
        }
    }

    private static String openedUrl() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when no activity was started; decoding the extra lets a query string be
        // compared as plain text.
        return intent == null ? null : Uri.decode(intent.getStringExtra(HTML5WebView.INTENT_BASE_URL));
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Needs a dialog to have been shown first; with none, getLatestAlertDialog gives null and
        // this throws.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The empty or error text the loading view shows. */
    private static String loadingText(KeptCars page) {
        // Child 1 of the loading view is the message group, whose child 1 is the text. While
        // either is hidden the result is null, so waitUntil keeps polling.
        ViewGroup message = (ViewGroup) page.loadingView.getChildAt(1);
        return page.loadingView.getVisibility() == View.VISIBLE && message.getVisibility() == View.VISIBLE
                ? ((TextView) message.getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void keptCarsOpenAndAreDeleted() throws Exception {
        KeptCars page = KeptCars.of(false, "u1", "u2", "u3");
        CarlibTestSupport.host(page);
        // the delete hint, three cars, the footer
        waitUntil(() -> page.listView.getCount() == 5);
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(page.deleteHintHeaderView, page.listView.getChildAt(0));

        // Position 2 is the second car (u2), because the header takes position 0.
        page.listView.performItemClick(null, 2, 0);
        assertEquals("http://esc.nav.example/car/detail?carId=u2", openedUrl());
        // Position 4 is the footer, which opens nothing.
        page.listView.performItemClick(null, 4, 0);
        assertNull(openedUrl());

        // A long press at position 1 (u1) returns true, and confirming deletes that car; the list
        // reloads to four rows, with u2 moved up to position 1.
        assertTrue(page.onItemLongClick(page.listView, null, 1, 0));
        confirm();
        waitUntil(() -> page.listView.getCount() == 4);
        assertEquals("u2", page.listView.getItemAtPosition(1));

        // Clearing also asks first; after confirming, the list is empty and the loading view shows
        // the empty text.
        page.confirmClear();
        confirm();
        waitUntil(() -> "还没有看过的车".equals(loadingText(page)));
        assertTrue(page.kept.isEmpty());
        assertEquals("[3, 2, 0]", page.loaded.toString());
    }

    @Test
    public void noKeptCarsShowTheEmptyTextOrTheGuessedUsedCars() throws Exception {
        KeptCars empty = KeptCars.of(false);
        CarlibTestSupport.host(empty);
        waitUntil(() -> "还没有看过的车".equals(loadingText(empty)));

        // With the guess on and no records, the fragment fetches used cars for the price range and
        // shows them under the guess header, which carries the empty text.
        KeptCars guess = KeptCars.of(true);
        CarlibTestSupport.host(guess);
        waitUntil(() -> guess.listView.getCount() > 1);
        assertEquals(guess.guessHeaderView, guess.listView.getChildAt(0));
        assertEquals("还没有看过的车", ((TextView) guess.guessHeaderView.findViewById(R.id.empty_message)).getText().toString());
        for (int i = 1; i < guess.listView.getChildCount(); i++) {
            assertTrue(guess.listView.getChildAt(i) instanceof CarView);
        }
        // Position 1 is the first guessed car, because the header sits at 0.
        guess.listView.performItemClick(null, 1, 0);
        assertEquals("http://esc.nav.example/car/detail?carId=" + guess.guessCars.get(0).carid, openedUrl());
    }

    @Test
    public void aFailedGuessShowsTheErrorAndATapRetries() throws Exception {
        // Every guess request fails with a 500, so the first load must end in the error state.
        server.server().get("/api/ycjc/same-price-car/list.htm", request -> {
            throw new StubServer.Failure(500, "服务器错误");
        });
        KeptCars page = KeptCars.of(true);
        page.setArguments(RecordListFragment.newArguments(false, true, 300000, 400000));
        CarlibTestSupport.host(page);
        // The loading view shows the retry text, and a network toast is shown as well.
        waitUntil(() -> "加载失败，点击重试".equals(loadingText(page)));
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());

        // Registering the price routes again lets the retry reach a working guess route.
        new CarpriceRoutes().register(server.server());
        // A tap on the message group starts the load again, which now fills the list under the
        // guess header.
        page.loadingView.getChildAt(1).performClick();
        waitUntil(() -> page.listView.getCount() > 1);
        assertEquals(page.guessHeaderView, page.listView.getChildAt(0));
    }
}
