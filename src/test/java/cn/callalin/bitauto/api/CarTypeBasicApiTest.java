/*
 * Calls the car-type APIs directly against the stub server under CallalinApplication; each
 * request() runs on the test thread and returns the parsed result. The tests check brands grouped
 * by first letter, a page of hot serials with its paging total, and one serial by id through two
 * different API classes with its cars and competitors. They also check cars grouped by model year,
 * with a car's own serial looked back up, and the error that an unknown serial id raises.
 */
package cn.callalin.bitauto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.SerialEntity;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServerRule;

/**
 * The car prices module's car-type APIs against the stand-in server: brands by initial, hot
 * serials by page, one serial and its cars, its competitors, and an id the server does not know.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CarTypeBasicApiTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void brandsComeGroupedByInitial() throws Exception {
        // The groups come back ordered, so index 1 is the second letter group, expected to be B
        // with two brands.
        List<BrandLetterGroupEntity> groups = new BitautoSaveCarTypeBasicGetGroupedBrandApi().request();
        assertEquals(3, groups.size());
        assertEquals("B", groups.get(1).getFirstLetter());
        assertEquals(2, groups.get(1).getLists().size());
        assertEquals("宝马", groups.get(1).getLists().get(0).getBsName());
    }

    @Test
    public void hotSerialsAndOneSerialWithItsCarsAndCompetitors() throws Exception {
        // The constructor argument is the page number; the paging total of 7 counts every hot
        // serial, while the data holds only this page.
        PageModel<SerialEntity> hot = new BitautoSafeCarTypeBasicGetHotSerialsApi(1).request();
        assertEquals(7, hot.getPaging().getTotal());
        assertEquals("朗逸", hot.getData().get(0).getCsShowName());

        // This API and the one in the next test both look up serial 21 by id; brand id 2 comes
        // back with it.
        SerialEntity serial = new BitautoCheyouquanCarTypeBasicGetSerialByIdApi(21).request();
        assertEquals("宝马3系", serial.getCsShowName());
        assertEquals(2, serial.getBsID());
        // The all-cars call for serial 21 returns a plain list of its 2 cars.
        assertEquals(2, new BitautoSafeCarTypeBasicGetAllCarApi(21).request().size());

        // Serial 21 has exactly one competitor, serial 11.
        List<SerialEntity> competitors = new BitautoRecommendGetAdvertCompeteSerialApi(21).request();
        assertEquals(1, competitors.size());
        assertEquals(11, competitors.get(0).getCsID());
    }

    @Test
    public void serialPageDataComesGroupedByYearAndACarKnowsItsSerial() throws Exception {
        SerialEntity serial = new BitautoSafeCarTypeBasicGetSerialByIdApi(21).request();
        assertEquals("宝马3系", serial.getCsShowName());

        // The grouped result wraps the year list; serial 21 has one year group holding its 2 cars.
        List<CarTypeYearListEntity> years = new BitautoSafeCarTypeBasicGetGroupedCartypeListApi(21).request().getList();
        assertEquals(1, years.size());
        assertEquals("2019款", years.get(0).getName());
        assertEquals(2, years.get(0).getList().size());
        // The car id is taken from the server's answer rather than written in, so the lookup below
        // uses whatever car the server lists first.
        int carId = years.get(0).getList().get(0).getCarID();

        // Looking up a car by id also returns its serial, which must be 21, the serial the car was
        // listed under.
        CarSerialTypeEntity carAndSerial = new BitautoSafeCarTypeBasicGetCartypeByIdApi(carId).request();
        assertEquals(carId, carAndSerial.getCartype().getCarID());
        assertEquals(21, carAndSerial.getSerial().getCsID());
    }

    @Test
    public void unknownSerialIsAnError() throws Exception {
        // fail throws an AssertionError, which the ApiException catch does not take, so a
        // successful request still fails the test.
        try {
            new BitautoCheyouquanCarTypeBasicGetSerialByIdApi(9999).request();
            fail("the server knows no serial 9999");
        } catch (ApiException e) {
            // The server's not-found answer reaches the caller as an ApiException with error code
            // 404.
            assertEquals(404, e.getErrorCode());
        }
    }
}
