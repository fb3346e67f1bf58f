/*
 * A process-wide singleton over one local database, accessed through the core Db helper. History
 * rows go through a private save that stamps the time and replaces any earlier row for the same
 * serial id. Orders, their dealers and the records of dealers already asked for a quote are
 * batch-inserted and then queried by status or by key. Every database call runs inside a method
 * synchronized on the one instance, so reads and writes never interleave.
 */
package cn.callalin.bitauto.db;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.SqlBuilder;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.entity.OrderCopy;

import java.util.List;

/**
 * 比价的本地数据库：浏览历史（车系与车型），询价单及其经销商，已询过价的记录。
 */
public class BitAutoDB {
    private static final String DB_NAME = "bitauto.db";
    private static final int DB_VERSION = 1;
    /** The table core Db keeps History in. */
    private static final String HISTORY_TABLE = "t_history";
    /** The table core Db keeps OrderCopy in. */
    private static final String ORDER_COPY_TABLE = "t_order_copy";
    /** The table core Db keeps Order in. */
    private static final String ORDER_TABLE = "t_order";
    /**
     * Created lazily by getInstance. Because that getter is synchronized, concurrent first calls
     * build only one instance.
     */
    private static BitAutoDB instance;

    private final Db db;

    /**
     * Db is built with this name and version once, when the singleton is first created.
     */
    private BitAutoDB() {
        db = new Db(DB_NAME, DB_VERSION);
    }

    public static synchronized BitAutoDB getInstance() {
        if (instance == null) {
            instance = new BitAutoDB();
        }
        return instance;
    }

    /**
     * 记录看过的车系；同一车系只留最新的一条。
     */
    public History addHistorySerial(int brandId, String brandName, int serialId, String serialName,
                                    String description, String price, String logo) {
        // A serial-level entry passes carId 0 and a null carName down the shared path.
        return addHistoryCar(brandId, brandName, serialId, serialName, 0, null, description, price, logo);
    }

    /**
     * 记录看过的车型；同一车系只留最新的一条。
     */
    public History addHistoryCar(int brandId, String brandName, int serialId, String serialName,
                                 int carId, String carName, String description, String price, String logo) {
        History history = new History();
        history.setBrandId(brandId);
        history.setBrandName(brandName);
        history.setSerialId(serialId);
        history.setSerialName(serialName);
        history.setCarId(carId);
        history.setCarName(carName);
        history.setDescription(description);
        history.setPrice(price);
        history.setLogo(logo);
        return save(history);
    }

    /**
     * 记录看过的车系（询价页），带与服务器同步的状态。
     */
    public History addHistoryCar(String logo, String serialName, String price, int serialId, int historyCategory) {
        // This overload sets no brand or car fields, only the category plus what the inquiry page
        // shows. It still replaces any earlier row for the serial.
        History history = new History();
        history.setLogo(logo);
        history.setSerialName(serialName);
        history.setPrice(price);
        history.setSerialId(serialId);
        history.setHistoryCategory(historyCategory);
        return save(history);
    }

    /**
     * The time is set before the insert, so the new row sorts first in listHistory. Deleting first
     * makes serial_id act as a unique key. Viewing serial 42 twice leaves one row holding the
     * later time. A car entry and a serial entry for the same serial replace each other, and all
     * entries with serialId 0 collapse into one row.
     */
    private synchronized History save(History history) {
        history.setTime(System.currentTimeMillis());
        db.delete(History.class, "serial_id = ?", new String[]{String.valueOf(history.getSerialId())});
        db.insert(history);
        return history;
    }

    public synchronized void updateHistoryCar(History history) {
        // A null History is skipped, as is one that Db.isSaved rejects, so this method never
        // inserts.
        if (history != null && Db.isSaved(history)) {
            db.update(history);
        }
    }

    public synchronized void deleteHistory(long id) {
        db.deleteById(History.class, id);
    }

    /**
     * 浏览历史，最新的在前
     *
     * @param historyCategory 同步状态（HistoryCategory 的序号）
     */
    public synchronized List<History> listHistory(int historyCategory) {
        // Filters on the category passed in; order by time desc puts the most recently saved row
        // first.
        return db.queryList(History.class, SqlBuilder.of(
                "select * from " + HISTORY_TABLE + " where history_category = ? order by time desc", historyCategory));
    }

    /**
     * 全部浏览历史，最新的在前
     */
    public synchronized List<History> listHistory() {
        return db.queryList(History.class, SqlBuilder.of("select * from " + HISTORY_TABLE + " order by time desc"));
    }

    public synchronized void deleteAllHistory() {
        db.delete(History.class, null, null);
    }

    /**
     * 保存询价单，等待提交
     */
    public synchronized void addOrderList(List<Order> orders) {
        if (orders == null) {
            return;
        }
        // One timestamp is taken before the loop, so every order in the batch shares the same
        // createTime. A null list returns before any write.
        long now = System.currentTimeMillis();
        for (Order order : orders) {
            order.setCreateTime(now);
        }
        db.insertAll(orders);
    }

    /**
     * 保存询价单上的经销商
     */
    public synchronized void addDealerList(List<Dealer> dealers) {
        if (dealers != null) {
            db.insertAll(dealers);
        }
    }

    /**
     * 记下已询过价的车型、城市和经销商
     */
    public synchronized void addOrderCopyList(List<OrderCopy> copies) {
        if (copies != null) {
            db.insertAll(copies);
        }
    }

    /**
     * 在查询“已询过价”之前确保记录表已建好
     */
    public synchronized void initOrderCopyTable() {
        // The condition "where 0" is false for every row, so the result is always empty; only the
        // effect of running the query matters.
        db.queryList(OrderCopy.class, SqlBuilder.of("select * from " + ORDER_COPY_TABLE + " where 0"));
    }

    /**
     * 这个车型在这个城市是否已向这个经销商询过价
     */
    public synchronized boolean hasGotPrice(int carId, int locationId, String dealerId) {
        // Dealer ids arrive as strings but are compared as ints. "1234" matches dealer 1234, while
        // a null or non-numeric id such as "abc" answers false without querying.
        int dealer;
        try {
            dealer = Integer.parseInt(dealerId);
        } catch (NumberFormatException e) {
            return false;
        }
        // One matching row is enough. A null from queryFirst means no quote was recorded for that
        // car, location and dealer.
        return db.queryFirst(OrderCopy.class, SqlBuilder.of("select * from " + ORDER_COPY_TABLE
                + " where car_id = ? and location_id = ? and dealer_id = ?", carId, locationId, dealer)) != null;
    }

    /**
     * 某个发送状态（OrderSendStatus 的序号）的询价单，先存的在前
     */
    public synchronized List<Order> listOrders(int sendStatus) {
        // sendStatus is an ordinal, so reordering the OrderSendStatus constants would change which
        // stored orders match.
        return db.queryList(Order.class, SqlBuilder.of("select * from " + ORDER_TABLE
                + " where send_status = ? order by _id", sendStatus));
    }

    /**
     * 删除已提交的询价单
     */
    public synchronized void deleteOrders(List<Order> orders) {
        // Rows are removed one by one by getId. The list must not be null, because iterating it is
        // the first step.
        for (Order order : orders) {
            db.deleteById(Order.class, order.getId());
        }
    }
}
