/*
 * Drives the buy-car callback classes directly with hand-built responses and checks which view
 * methods each presenter ends up calling, and in what order. Each test builds a presenter and
 * gives it a recording proxy from view(). It then fires the callbacks' onSuccess, onError and
 * onNetError and compares the shared calls log with the expected sequence. page() fills a paging
 * response's hasMore, cursor and items so the success paths need no server. The last test also
 * checks that a Disposable handed to StageSaleConsumer is disposed when the presenter detaches.
 */
package buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.view.CarBrandView;
import app.view.CarListView;
import app.view.CarSubscribeView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListPagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarFilterPresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.StageSalePresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribeListPresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.FilterCount;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSubscribe;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The used-car SDK's presenters hand their answers to these callbacks, which report to the
 * presenter's view: the list's pages and cursor, the sale rank (two entries at least), the
 * filter's count of a request, the subscriptions, the brands, and the subscriptions a presenter
 * ends; each error to the view method its callback names.
 */
public class BuyCarCallbacksTest {

    /**
     * Shared log of every call on any proxy view, in call order; JUnit makes a new instance per
     * test method, so each test starts with an empty log.
     */
    private final List<String> calls = new ArrayList<>();

    /** A view that writes down each call: its name and arguments. */
    private <V> V view(Class<V> type) {
        // A dynamic proxy implements the view interface and answers every method with null, which
        // fits the void view methods these tests expect.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Entries read as name[arg1, arg2] through Arrays.toString, or name[] when the method
            // took no arguments, as in onGetCountFailed[].
            calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
            return null;
        }));
    }

    /**
     * Generic over the response subtype R, so a BuyCarListPagingResponse comes back with its own
     * type and can still take setDivide afterwards.
     */
    private static <R extends PagingResponse<T>, T> R page(R response, boolean hasMore, long cursor, List<T> items) {
        response.setHasMore(hasMore);
        response.setCursor(cursor);
        response.setItemList(items);
        return response;
    }

    @Test
    public void usedCarListPagesThenErrors() {
        BuyCarListFilterPresenter presenter = new BuyCarListFilterPresenter();
        presenter.setView(view(CarListView.class));
        CarInfo car = new CarInfo();
        // First page: hasMore true, cursor 20, one car; divide 35 is expected to reach showCarList
        // as its first argument, giving showCarList[35, [car]].
        BuyCarListPagingResponse first = page(new BuyCarListPagingResponse(), true, 20, Collections.singletonList(car));
        first.setDivide(35);
        new BuyCarListCallback(presenter).onSuccess(first);
        // The list callback stores the response's cursor, 20, on the presenter.
        assertEquals(20, presenter.cursor);
        // A refresh with cursor 40 and hasMore false is expected to log showMoreCars[0, [car]]
        // then hasMorePage[false] and move the presenter's cursor to 40.
        new BuyCarListRefreshCallback(presenter).onSuccess(page(new BuyCarListPagingResponse(), false, 40, Collections.singletonList(car)));
        assertEquals(40, presenter.cursor);
        // A null response still reaches the view without an exception: the expected log shows
        // showMoreCars[-1, null] followed by hasMorePage[false].
        new BuyCarListRefreshCallback(presenter).onSuccess(null);

        new BuyCarListCallback(presenter).onError(500, "服务器错误");
        new BuyCarListCallback(presenter).onNetError("网络不给力");
        new BuyCarListRefreshCallback(presenter).onError(500, "服务器错误");
        new BuyCarListRefreshCallback(presenter).onNetError("网络不给力");
        // Both list callbacks send onError(code, message) to showCarListError and
        // onNetError(message) to showMessage, logged in the order they were fired.
        assertEquals(Arrays.asList("showCarList[35, [" + car + "]]", "hasMorePage[true]",
                "showMoreCars[0, [" + car + "]]", "hasMorePage[false]", "showMoreCars[-1, null]", "hasMorePage[false]",
                "showCarListError[500, 服务器错误]", "showMessage[网络不给力]",
                "showCarListError[500, 服务器错误]", "showMessage[网络不给力]"), calls);
    }

    @Test
    public void saleRankNeedsTwoEntries() {
        BuyCarListFilterPresenter presenter = new BuyCarListFilterPresenter();
        presenter.setView(view(CarListView.class));
        SeriesSaleRankEntity entry = new SeriesSaleRankEntity();
        // Two entries pass through to showSaleRank unchanged.
        new SeriesSaleRankCallback(presenter).onSuccess(page(new PagingResponse<SeriesSaleRankEntity>(), false, 0, Arrays.asList(entry, entry)));
        // A single entry falls below the minimum of two, and the expected log shows
        // showSaleRank[null], the same as for the error that follows.
        new SeriesSaleRankCallback(presenter).onSuccess(page(new PagingResponse<SeriesSaleRankEntity>(), false, 0, Collections.singletonList(entry)));
        new SeriesSaleRankCallback(presenter).onError(500, "服务器错误");
        assertEquals(Arrays.asList("showSaleRank[[" + entry + ", " + entry + "]]", "showSaleRank[null]", "showSaleRank[null]"), calls);
    }

    @Test
    public void filterCountOfItsRequest() {
        BuyCarFilterPresenter presenter = new BuyCarFilterPresenter();
        presenter.setView(view(BuyCarFilterPresenter.FilterView.class));
        FilterCount count = new FilterCount();
        count.setTotal(128);
        // The second constructor argument tags the request; onGetCount reports it back next to the
        // total, here 128 and 7.
        new FilterCountCallback(presenter, 7).onSuccess(count);
        // A null count and a network error both end in the argument-less onGetCountFailed, and
        // request ids 8 and 9 are not reported.
        new FilterCountCallback(presenter, 8).onSuccess(null);
        new FilterCountCallback(presenter, 9).onNetError("网络不给力");
        assertEquals(Arrays.asList("onGetCount[128, 7]", "onGetCountFailed[]", "onGetCountFailed[]"), calls);
    }

    @Test
    public void subscriptionsThenErrors() {
        SubscribeListPresenter presenter = new SubscribeListPresenter();
        presenter.setView(view(CarSubscribeView.class));
        CarSubscribe subscribe = new CarSubscribe();
        // The cursor 10 from this page is kept on the presenter, as with the car list.
        new SubscribeListCallback(presenter).onSuccess(page(new PagingResponse<CarSubscribe>(), true, 10, Collections.singletonList(subscribe)));
        assertEquals(10, presenter.cursor);
        // A null refresh response is expected to log showUnsubscribed[null] then
        // hasMorePage[false].
        new SubscribeListRefreshCallback(presenter).onSuccess(null);
        // Each of the four error paths goes to its own view method. List onError goes to
        // onSubscribeResult and list onNetError to onUnsubscribeFailed. Refresh onError goes to
        // onLoadFailed and refresh onNetError to onSubscribeFailed.
        new SubscribeListCallback(presenter).onError(401, "请登录");
        new SubscribeListCallback(presenter).onNetError("网络不给力");
        new SubscribeListRefreshCallback(presenter).onError(500, "服务器错误");
        new SubscribeListRefreshCallback(presenter).onNetError("网络不给力");

        SubscribePresenter state = new SubscribePresenter();
        state.setView(view(SubscribePresenter.SubscribeView.class));
        // SubscribeCallback reports the boolean state through showSubscribeState, and its server
        // and network errors through two separate methods.
        new SubscribeCallback(state).onSuccess(true);
        new SubscribeCallback(state).onError(500, "服务器错误");
        new SubscribeCallback(state).onNetError("网络不给力");
        assertEquals(Arrays.asList("showSubscribed[[" + subscribe + "]]", "hasMorePage[true]",
                "showUnsubscribed[null]", "hasMorePage[false]", "onSubscribeResult[401, 请登录]",
                "onUnsubscribeFailed[网络不给力]", "onLoadFailed[500, 服务器错误]", "onSubscribeFailed[网络不给力]",
                "showSubscribeState[true]", "showSubscribeStateError[500, 服务器错误]",
                "showSubscribeStateNetError[网络不给力]"), calls);
    }

    @Test
    public void brandsAndTheSubscriptionsEndedWithThePresenter() {
        StageSalePresenter presenter = new StageSalePresenter();
        presenter.setView(view(CarBrandView.class));
        List<CarBrandInfo> brands = Collections.singletonList(new CarBrandInfo());
        new CarBrandListCallback(presenter).onSuccess(brands);
        new CarBrandListCallback(presenter).onError(500, "服务器错误");
        new CarBrandListCallback(presenter).onNetError("网络不给力");
        // Only the success reaches the view; the brand list's onError and onNetError leave no
        // entry in the log.
        assertEquals(Collections.singletonList("showBrands[" + brands + "]"), calls);

        // A one-element array lets the lambda set a flag that the test can read afterwards.
        boolean[] disposed = new boolean[1];
        Disposable handle = Disposables.fromAction(() -> disposed[0] = true);
        // After the consumer accepts the handle, detach is expected to dispose it, which runs the
        // action and sets the flag.
        new StageSaleConsumer(presenter).accept(handle);
        presenter.detach();
        assertTrue(disposed[0]);
    }
}
