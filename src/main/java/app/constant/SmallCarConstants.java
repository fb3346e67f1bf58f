/*
 * Small-car code 105, plus the type and name read from CarCategory.SMALL_CAR.
 */
package app.constant;

import cn.callalin.calmetec.constant.CarCategory;

public interface SmallCarConstants {
    Long SMALL_CAR_CODE = 105L;
    String SMALL_CAR_TYPE = CarCategory.SMALL_CAR.getCarType();
    String SMALL_CAR_TYPE_NAME = CarCategory.SMALL_CAR.getCarTypeName();

}
