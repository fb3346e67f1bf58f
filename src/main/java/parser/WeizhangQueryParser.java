/*
 * parse fills a new model with the queried car, the city and the service's update time. It then
 * walks a copy of the records to fill in missing city codes and count the open ones.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.sdk.weizhang.data.WZResultValue;

/**
 * Makes the page's query result of a service result: a final, successful step with the car's
 * records (those without a city take the queried one) and a toast telling how many are not dealt
 * with yet.
 */
public class WeizhangQueryParser {

    public static WeiZhangQueryModel parse(WZResultValue value, String carNo, String carType, String cityCode) {
        WeiZhangQueryModel model = new WeiZhangQueryModel();
        model.setCarNo(carNo);
        model.setCarType(carType);
        model.setCityCode(cityCode);
        model.setSuccess(true);
        model.setFinalStep(true);
        model.setDialogType(WeiZhangQueryModel.DIALOG_NONE);
        model.setUiType(WeiZhangQueryModel.UI_RESULT);
        model.setUpdateTime(value.getLastUpdateTime());
        // The list is copied but its records are not, so filling a city code also changes the
        // service's record objects. getRecords must not be null.
        List<WeizhangRecordEntity> records = new ArrayList<>(value.getRecords());
        int open = 0;
        for (WeizhangRecordEntity record : records) {
            if (record.getCityCode() == null) {
                record.setCityCode(cityCode);
            }
            // Status 0 counts as open: two such records out of three give the toast 查到2条未处理违章 in
            // the open color.
            if (record.getStatus() == 0) {
                open++;
            }
        }
        model.setRecords(records);
        model.setToastText(open > 0 ? "查到" + open + "条未处理违章" : "没有未处理的违章");
        model.setToastColor(open > 0 ? "#FF4C4C" : "#1DACF9");
        return model;
    }
}
