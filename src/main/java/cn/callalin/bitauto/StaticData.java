/*
 * Builds three fixed, ordered lists of SelectItem filter choices once, in a static initializer
 * that runs when the class loads: SUV size classes, SUV function types and price bands. Each list
 * is public, static and mutable, so any caller that changes it changes it for every other reader.
 * Price bands hold their bounds as strings in units of 万 through setMinValue and setMaxValue. A
 * max of "0" marks a band with no upper limit, and the recommendation requests in this document
 * blank or drop a max of "0".
 */
package cn.callalin.bitauto;

import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class StaticData {

    public static List<SelectItem> suvLevels = new ArrayList<SelectItem>();   // SUV级数
    public static List<SelectItem> suvFunction = new ArrayList<SelectItem>(); // SUV功能
    public static List<SelectItem> priceRange = new ArrayList<SelectItem>();  // 价格

    static {
        // init suvLevels
        suvLevels.clear();
        // Each SUV level pairs a label with a string code, and the catch-all entry comes first so
        // index 0 is always the unfiltered choice.
        SelectItem suvLeveItem = new SelectItem("全部SUV", "otherSUV");
        suvLevels.add(suvLeveItem);

        suvLeveItem = new SelectItem("小型SUV", "suva0");
        suvLevels.add(suvLeveItem);

        suvLeveItem = new SelectItem("紧凑型SUV", "suva");
        suvLevels.add(suvLeveItem);

        suvLeveItem = new SelectItem("中型SUV", "suvb");
        suvLevels.add(suvLeveItem);

        suvLeveItem = new SelectItem("中大型SUV", "suvc");
        suvLevels.add(suvLeveItem);

        suvLeveItem = new SelectItem("全尺寸SUV", "suvd");
        suvLevels.add(suvLeveItem);

        // init suvFunction
        suvFunction.clear();
        // Function codes are numeric strings, and "0" is the catch-all that sits at index 0.
        SelectItem functionItem = new SelectItem("全部SUV", "0");
        suvFunction.add(functionItem);

        functionItem = new SelectItem("硬派SUV", "11");
        suvFunction.add(functionItem);

        functionItem = new SelectItem("全领域SUV", "12");
        suvFunction.add(functionItem);

        functionItem = new SelectItem("城市SUV", "13");
        suvFunction.add(functionItem);

        functionItem = new SelectItem("跨界SUV", "14");
        suvFunction.add(functionItem);

        functionItem = new SelectItem("皮卡", "23");
        suvFunction.add(functionItem);

        // init priceRange
        priceRange.clear();
        // One variable is reused for every band, but each step assigns a new SelectItem before
        // adding it, so every list entry is its own object.
        SelectItem price = null;
        // The unrestricted band sets both bounds to "0", so neither price limit applies.
        price = new SelectItem("不限");
        price.setMinValue("0");
        price.setMaxValue("0");
        priceRange.add(price);

        price = new SelectItem("0-5万");
        price.setMinValue("0");
        price.setMaxValue("5");
        priceRange.add(price);

        price = new SelectItem("5-8万");
        price.setMinValue("5");
        price.setMaxValue("8");
        priceRange.add(price);

        price = new SelectItem("8-10万");
        price.setMinValue("8");
        price.setMaxValue("10");
        priceRange.add(price);

        price = new SelectItem("10-15万");
        price.setMinValue("10");
        price.setMaxValue("15");
        priceRange.add(price);

        price = new SelectItem("15-20万");
        price.setMinValue("15");
        price.setMaxValue("20");
        priceRange.add(price);

        price = new SelectItem("20-25万");
        price.setMinValue("20");
        price.setMaxValue("25");
        priceRange.add(price);

        price = new SelectItem("25-35万");
        price.setMinValue("25");
        price.setMaxValue("35");
        priceRange.add(price);

        price = new SelectItem("35-50万");
        price.setMinValue("35");
        price.setMaxValue("50");
        priceRange.add(price);

        price = new SelectItem("50-70万");
        price.setMinValue("50");
        price.setMaxValue("70");
        priceRange.add(price);

        price = new SelectItem("70-100万");
        price.setMinValue("70");
        price.setMaxValue("100");
        priceRange.add(price);

        price = new SelectItem("100-150万");
        price.setMinValue("100");
        price.setMaxValue("150");
        priceRange.add(price);

        // The top band keeps min "150" and sets max "0" as its open end, so 150 and up is matched
        // with no ceiling.
        price = new SelectItem("150万以上");
        price.setMinValue("150");
        price.setMaxValue("0");
        priceRange.add(price);
    }

}
