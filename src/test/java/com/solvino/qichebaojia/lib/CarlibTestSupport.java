/*
 * Shared setup for the car library's and the car price module's Robolectric tests. putData fills a
 * StubServer's named lists with a catalogue of brands, serials and cars, plus dealers, topics,
 * quotation tags, dealer prices, near cities, images and used cars, and ServerRule runs it before
 * each test. waitUntil polls a condition while idling the main looper, so work posted back from
 * background threads gets to run. host puts a fragment into a bare library activity, and
 * clearOrders empties the order database so that no test sees another's orders.
 */
package com.solvino.qichebaojia.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.order.OrderSendStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.StubServerRule;
import stubserver.carlib.CarCatalogue;

/**
 * What the library's and the car price module's tests share: the stand-in server with their data
 * in its store, waiting for its answers, a library page that holds a fragment no page of the code
 * hosts, and no orders kept from an earlier test.
 */
public final class CarlibTestSupport {

    /**
     * Only static helpers live here, so no instance is made.
     */
    private CarlibTestSupport() {
    }

    /** The stand-in server with {@link #putData} in its store. */
    public static class ServerRule extends StubServerRule {
        @Override
        protected void before() throws Throwable {
            // Runs after super.before(), so the data goes into the server the rule has just set up
            // for this test.
            super.before();
            putData(server());
        }
    }

    /**
     * The tests' data: four brands with their logos, serials and cars, the library's dealers, 朗逸's
     * pickup topics and the quotation tags; the module's dealers of 北京 (201) and 天津 (2401), near
     * each other, 北京's offers under the guide price (on 朗逸 1.5L from both, on 宝马3系 325Li from
     * 北京东方), running for 7 more days, and a picture and a used car of each car, the used car
     * three years old at 70% of its price.
     */
    public static void putData(StubServer server) {
        // The catalogue keeps every brand in catalogue.brands, which the loop at the end walks, so
        // all cars must be added before that loop.
        CarCatalogue catalogue = new CarCatalogue(server);
        CarCatalogue.Brand audi = catalogue.brand(1, "奥迪", "A", "德国", 701, logo(server, 1));
        CarCatalogue.Serial a4 = catalogue.serial(11, audi, "一汽-大众奥迪", "奥迪A4L", "中型车", 12580);
        // Car ids run from 1000 to 1010 across all serials, so a car id alone picks out one car;
        // the prices below refer to them this way.
        catalogue.car(1000, a4, "2019", "40 TFSI 进取型", 309800, "2.0T", "7挡双离合");
        catalogue.car(1001, a4, "2019", "45 TFSI quattro 个性运动型", 399800, "2.0T", "7挡双离合");
        catalogue.car(1002, a4, "2018", "30周年年型 40 TFSI 时尚型", 299800, "2.0T", "7挡双离合");
        CarCatalogue.Serial q5 = catalogue.serial(12, audi, "一汽-大众奥迪", "奥迪Q5L", "中型SUV", 13200);
        catalogue.car(1003, q5, "2019", "40 TFSI 荣享进取型", 398800, "2.0T", "7挡双离合");
        CarCatalogue.Serial a3 = catalogue.serial(13, audi, "奥迪(进口)", "奥迪A3(进口)", "紧凑型车", 980);
        catalogue.car(1004, a3, "2019", "Cabriolet 40 TFSI", 353800, "1.4T", "7挡双离合");

        CarCatalogue.Brand bmw = catalogue.brand(2, "宝马", "B", "德国", 0, logo(server, 2));
        CarCatalogue.Serial b3 = catalogue.serial(21, bmw, "华晨宝马", "宝马3系", "中型车", 10450);
        catalogue.car(1005, b3, "2019", "325Li M运动套装", 349900, "2.0T", "8挡手自一体");
        catalogue.car(1006, b3, "2019", "320Li M运动套装", 319900, "2.0T", "8挡手自一体");

        CarCatalogue.Brand byd = catalogue.brand(3, "比亚迪", "B", "中国", 0, logo(server, 3));
        CarCatalogue.Serial tang = catalogue.serial(31, byd, "比亚迪", "唐", "中型SUV", 4510);
        catalogue.car(1007, tang, "2019", "2.0T 智联尊贵型", 209900, "2.0T", "6挡双离合");

        CarCatalogue.Brand vw = catalogue.brand(4, "大众", "D", "德国", 0, logo(server, 4));
        CarCatalogue.Serial lavida = catalogue.serial(41, vw, "上汽大众", "朗逸", "紧凑型车", 41200);
        catalogue.car(1008, lavida, "2019", "1.5L 自动舒适版", 121900, "1.5L", "6挡手自一体");
        catalogue.car(1009, lavida, "2018", "1.6L 自动舒适版", 116900, "1.6L", "6挡手自一体");
        CarCatalogue.Serial sagitar = catalogue.serial(42, vw, "一汽-大众", "速腾", "紧凑型车", 25600);
        catalogue.car(1010, sagitar, "2019", "280TSI DSG舒适型", 159900, "1.4T", "7挡双离合");

        // Each string is relaxed JSON, with single quotes and bare keys, that put() parses with
        // fastjson.
        put(server, "carlib.dealers",
                "{id:1,cityCode:'110000',name:'北京奥迪4S店',address:'朝阳区北四环东路1号',phone:'01060000001',longitude:116.47,latitude:39.99}",
                "{id:2,cityCode:'110000',name:'北京上汽大众4S店',address:'海淀区西三环北路2号',phone:'01060000002',longitude:116.31,latitude:39.95}",
                "{id:3,cityCode:'110000',name:'北京宝马4S店',address:'丰台区南四环西路3号',phone:'01060000003',longitude:116.29,latitude:39.83}",
                "{id:4,cityCode:'310000',name:'上海比亚迪4S店',address:'浦东新区世纪大道4号',phone:'02160000004',longitude:121.53,latitude:31.23}");
        // the last without a title; a day apart from 2019-05-01 on
        put(server, "carlib.topics",
                "{serialId:41,topicId:4101,title:'朗逸提车作业1',summary:'刚提了朗逸，说说感受',commentCount:1,createTime:1556640000000}",
                "{serialId:41,topicId:4102,title:'朗逸提车作业2',summary:'刚提了朗逸，说说感受',commentCount:2,createTime:1556726400000}",
                "{serialId:41,topicId:4103,title:'',summary:'刚提了朗逸，说说感受',commentCount:3,createTime:1556812800000}");
        // Every tag carries the same priceKey '0-0'.
        put(server, "carlib.quotationTags",
                "{priceKey:'0-0',title:'15万以内',value:'maxPrice=150000'}",
                "{priceKey:'0-0',title:'30万以上',value:'minPrice=300000'}",
                "{priceKey:'0-0',title:'热门紧凑型车',value:'level=a'}",
                "{priceKey:'0-0',title:'德系中型车',value:'level=b&country=germany'}",
                "{priceKey:'0-0',title:'家用',value:'maxPrice=200000&level=a'}",
                "{priceKey:'0-0',title:'商务',value:'minPrice=300000&level=b'}");

        // Dealers are keyed by cityId strings: 201 has dealers 2012 and 2011, and 2401 has 24011.
        put(server, "carprice.dealers",
                "{cityId:'201',dealerId:'2012',dealerShortName:'北京华港汽车',shopName:'北京华港汽车销售有限公司',address:'北京市丰台区南四环西路8号',"
                        + "bizMode:'综合店',tel400:'4000002012',saleRange:'北京市',cityName:'北京'}",
                "{cityId:'201',dealerId:'2011',dealerShortName:'北京东方汽车',shopName:'北京东方汽车贸易有限公司',address:'北京市朝阳区东四环中路1号',"
                        + "bizMode:'4S店',tel400:'4000002011',saleRange:'北京市',cityName:'北京'}",
                "{cityId:'2401',dealerId:'24011',dealerShortName:'天津滨海汽车',shopName:'天津滨海汽车销售服务有限公司',address:'天津市河西区友谊路10号',"
                        + "bizMode:'4S店',tel400:'4000024011',saleRange:'天津市',cityName:'天津'}");
        // The end date is counted from today, so the offers are still running whenever the tests
        // run; a fixed end would lapse.
        String end = LocalDate.now().plusDays(7).toString();
        // Both dealers of city 201 quote car 1008 under its 121900, at 115800 and 113800; dealer
        // 2011 also quotes car 1005 at 336900 against 349900.
        put(server, "carprice.prices", "{dealerId:'2012',carId:1008,price:115800,updateTime:'2019-05-01',endTime:'" + end + "'}",
                "{dealerId:'2011',carId:1008,price:113800,updateTime:'2019-05-02',endTime:'" + end + "'}",
                "{dealerId:'2011',carId:1005,price:336900,updateTime:'2019-05-02',endTime:'" + end + "'}");
        // Listed both ways, so each city finds the other as near.
        put(server, "carprice.nearCities", "{cityCode:'201',nearCityCode:'2401'}", "{cityCode:'2401',nearCityCode:'201'}");
        // The two lists are fetched once and then filled inside the loop.
        List<Object> images = server.list("carprice.serialImages");
        List<Object> usedCars = server.list("carprice.usedCars");
        for (CarCatalogue.Brand brand : catalogue.brands) {
            for (CarCatalogue.Serial serial : brand.serials) {
                for (CarCatalogue.Car car : serial.cars) {
                    JSONObject image = new JSONObject();
                    image.put("SerialId", serial.id);
                    image.put("ImgId", car.id);
                    image.put("Name", car.year + "款 " + car.name);
                    // Each car's picture is a 40x30 image served under
                    // /serial/<serialId>/<carId>.png; Url holds what server.image returns for it.
                    image.put("Url", server.image("/serial/" + serial.id + "/" + car.id + ".png", StubServer.png(40, 30)));
                    images.add(image);
                    JSONObject used = new JSONObject();
                    used.put("id", car.id);
                    used.put("brandId", brand.id);
                    used.put("serialId", serial.id);
                    used.put("brandName", brand.name);
                    used.put("seriesName", serial.name);
                    used.put("modelName", car.year + "款 " + car.name);
                    used.put("cityName", "北京");
                    used.put("image", "");
                    // Multiplying before dividing keeps the exact figure: 121900 * 7 = 853300, and
                    // / 10 gives 85330.
                    used.put("price", car.price * 7 / 10);
                    // Board time is three years before the model year: "2019" gives "2016-06".
                    used.put("boardTime", (Integer.parseInt(car.year) - 3) + "-06");
                    used.put("mileage", 30000);
                    usedCars.add(used);
                }
            }
        }
    }

    /** A brand's logo, a 24x24 image the server serves. */
    private static String logo(StubServer server, long brandId) {
        // Each brand's logo gets its own path under /logo/brand/.
        return server.image("/logo/brand/" + brandId + ".png", StubServer.png(24, 24));
    }

    /**
     * Adds each parsed object to the named list, in the order given.
     */
    private static void put(StubServer server, String name, String... json) {
        for (String item : json) {
            server.list(name).add(JSON.parseObject(item));
        }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper before each check so posted callbacks
     * have run, and sleeping 20 ms between rounds so background threads can progress. A condition
     * that is true at once returns after one idle; one that never holds fails with an
     * AssertionError.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("never happened");
    }

    /** Drops the orders kept in the module's database, whatever their send status. */
    public static void clearOrders() {
        // Walks every OrderSendStatus, lists the orders kept under its ordinal and deletes them,
        // so orders of every status are removed.
        BitAutoDB db = BitAutoDB.getInstance();
        for (OrderSendStatus status : OrderSendStatus.values()) {
            db.deleteOrders(db.listOrders(status.ordinal()));
        }
    }

    public static FragmentActivity host(Fragment fragment) {
        // Builds Host through setup(), adds the fragment into android.R.id.content with commitNow
        // so its view exists on return, then idles so its posted work has run.
        FragmentActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A page of the library holding a fragment, as a tab host would. */
    public static class Host extends BaseActivity {
        @Override
        protected int initContentView() {
            // The hooks below do nothing, so the page shows this layout with the fragment added
            // over its content area.
            return R.layout.mcbd__single_list;
        }

        @Override
        protected void initVariables(Bundle bundle) {
        }

        @Override
        protected void initViews(Bundle bundle) {
        }

        @Override
        protected void initData() {
        }

        @Override
        public String getStatName() {
            return "测试";
        }
    }
}
