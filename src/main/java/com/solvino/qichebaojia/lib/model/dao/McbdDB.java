/*
 * Wraps BitAutoDB's history store behind a single shared instance and converts its History rows
 * into this library's entities. The presenter lists the rows and converts each one. A serial
 * becomes a SerialEntity that uses the logo as both logo and image, with its price range parsed
 * from text. A car becomes a CarEntity priced at the first number found. Deleting clears the whole
 * store, car and serial rows alike.
 */
package com.solvino.qichebaojia.lib.model.dao;

import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 比价库的本地数据：the browsing history the car prices module keeps, read as the library's
 * serials and cars.
 */
public class McbdDB {
    /**
     * Created eagerly when the class loads; the class keeps no state of its own.
     */
    private static final McbdDB INSTANCE = new McbdDB();

    public static McbdDB getInstance() {
        return INSTANCE;
    }

    /**
     * 浏览历史，最新的在前
     */
    public List<History> listHistory() {
        return BitAutoDB.getInstance().listHistory();
    }

    public void deleteAllHistory() {
        BitAutoDB.getInstance().deleteAllHistory();
    }

    /**
     * The serial a history row is about; null when it names none.
     */
    public SerialEntity History2SerialEntity(History history) {
        // A serial id of 0 or less means the row names no serial.
        if (history == null || history.getSerialId() <= 0) {
            return null;
        }
        SerialEntity serial = new SerialEntity(history.getSerialId(), history.getSerialName());
        serial.setLogoUrl(history.getLogo());
        serial.setImageUrl(history.getLogo());
        List<Long> prices = prices(history.getPrice());
        if (!prices.isEmpty()) {
            // Numbers are taken in text order, so the first is the low end and the last the high
            // end. "12.19~15.99万" gives 121900 and 159900; a single price sets both ends to the
            // same value.
            serial.setMinPrice(prices.get(0));
            serial.setMaxPrice(prices.get(prices.size() - 1));
        }
        return serial;
    }

    /**
     * The car a history row is about; null for a serial's row.
     */
    public CarEntity History2CarEntity(History history) {
        if (history == null || history.getCarId() <= 0) {
            return null;
        }
        CarEntity car = new CarEntity(history.getCarId(), history.getCarName());
        car.setSerialName(history.getSerialName());
        List<Long> prices = prices(history.getPrice());
        if (!prices.isEmpty()) {
            car.setPrice(prices.get(0));
        }
        return car;
    }

    /**
     * The prices in yuan of a row's price text, which the module writes in 万 ("15.99万",
     * "12.19~15.99万", "8.99万起"); none for a text without a number ("暂无数据").
     */
    private static List<Long> prices(String price) {
        List<Long> prices = new ArrayList<>();
        // A null text becomes empty and yields no prices.
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(price == null ? "" : price);
        while (matcher.find()) {
            // Converts 万 to yuan with rounding: 15.99 × 10000 gives 159900, and the rounding
            // absorbs the small error of the double product.
            prices.add(Math.round(Double.parseDouble(matcher.group()) * 10000));
        }
        return prices;
    }
}
