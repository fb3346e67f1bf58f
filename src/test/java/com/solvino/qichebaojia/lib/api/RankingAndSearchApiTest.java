/*
 * Calls the car price library's API classes directly under Robolectric against CarlibTestSupport's
 * ServerRule and checks the parsed answers. The tests cover ranking pages, price-range search
 * counts, sorted and paged search data, and keyword search, including its refusal of an empty key.
 * setUp runs before each test and sets Constant's API_SERVER from the bitauto__api_server string
 * resource. Every request() call returns its parsed result in the test thread, so no waiting is
 * needed. The last test needs no server and only checks that fastjson keeps the decimal part of a
 * group's prices.
 */
package com.solvino.qichebaojia.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarGroupBySerialEntity;
import com.solvino.qichebaojia.lib.api.data.SearchDataResultEntity;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.api.data.XuanCheSearchResultEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The library's API classes against the stand-in server: a ranking page with its paging, a
 * search by price range, a sorted search page, and a keyword search that needs a keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class RankingAndSearchApiTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** The server the car prices module's initializer names (BitautoInitializer). */
    @Before
    public void setUp() {
        // Constant.instance() is shared by all the API classes, and the field is set again before
        // every test.
        Constant.instance().API_SERVER = RuntimeEnvironment.getApplication().getString(R.string.bitauto__api_server);
    }

    @Test
    public void rankingOfALevelComesBestSellingFirstWithPaging() throws Exception {
        CarRankingSerialSalesVolumeRankingApi api = new CarRankingSerialSalesVolumeRankingApi();
        UrlParamMap params = new UrlParamMap();
        params.put("level", "紧凑型车");
        api.setUrlParamMap(params);
        // request() returns the parsed page in this thread, with the paging total and rows in
        // ranking order.
        PageModel<SerialSimpleEntity> ranking = api.request();
        // There are three compact-class serials: the best seller 朗逸 is first and the imported A3
        // is third.
        assertEquals(3, ranking.getPaging().getTotal());
        assertEquals("朗逸", ranking.getData().get(0).getSerialName());
        assertEquals("奥迪A3(进口)", ranking.getData().get(2).getSerialName());
    }

    @Test
    public void searchByPriceRangeCountsSerialsAndCars() throws Exception {
        CarSearchSearchApi api = new CarSearchSearchApi();
        UrlParamMap params = new UrlParamMap();
        params.put("minPrice", "10");
        params.put("maxPrice", "20");
        api.setUrlParamMap(params);
        XuanCheSearchResultEntity result = api.request();
        // 朗逸 (2 cars) and 速腾 (1 car)
        assertEquals(2, result.getSerialCount());
        assertEquals(3, result.getCarCount());
    }

    @Test
    public void searchDataIsSortedAndPaged() throws Exception {
        CarSearchSearchDataApi cheapestFirst = new CarSearchSearchDataApi();
        // Order 1 asks for the lowest minimum price first, checked by comparing the first two
        // rows.
        cheapestFirst.setOrder(1);
        PageModel<SearchDataResultEntity> page = cheapestFirst.request();
        assertEquals(7, page.getPaging().getTotal());
        assertEquals("朗逸", page.getData().get(0).getSerialName());
        assertTrue(page.getData().get(0).getMinPrice() <= page.getData().get(1).getMinPrice());

        CarSearchSearchDataApi pageTwo = new CarSearchSearchDataApi();
        // A page-2 request asks past the seven results and comes back as an empty list, not an
        // error.
        pageTwo.setPage(2);
        assertTrue(pageTwo.request().getData().isEmpty());
    }

    @Test
    public void keywordSearchFindsByBrandAndRefusesAnEmptyKey() throws Exception {
        CarSearchCarSerialSearchApi api = new CarSearchCarSerialSearchApi();
        api.setKey("奥迪");
        assertEquals(3, api.request().getData().size());

        // The same api object is reused with an empty key. The server answers 400, and request()
        // throws that as an ApiException carrying the code.
        api.setKey("");
        try {
            api.request();
            fail("an empty key is refused");
        } catch (ApiException e) {
            assertEquals(400, e.getErrorCode());
        }
    }

    @Test
    public void aGroupsMinimumPriceKeepsItsFraction() {
        CarGroupBySerialEntity group = JSON.parseObject("{\"minPrice\":12.58,\"maxPrice\":20.98}", CarGroupBySerialEntity.class);
        // A delta of 0 requires the exact float, so a parse that cut 12.58 down to 12 would fail
        // here.
        assertEquals(12.58f, group.getMinPrice(), 0f);
        assertEquals(20.98f, group.getMaxPrice(), 0f);
    }
}
