/*
 * Fixes four vehicle categories. Each ties a plate type code and a display name to a category
 * number, and that number equals the constant's ordinal plus one (1 to 4 in declaration order).
 * The fields are final and set only by the constructor.
 */
package cn.callalin.calmetec.constant;

/**
 * Vehicle categories with their plate type code (hpzl), name and the category number the app
 * keeps on a vehicle.
 */
public enum CarCategory {
    SMALL_CAR("02", "小型汽车", 1),
    VAN("01", "大型汽车", 2),
    TRUCK("15", "挂车", 3),
    MOTOR("07", "普通摩托车", 4);

    private final String carType;
    private final String carTypeName;
    private final int carTypeCategory;

    CarCategory(String carType, String carTypeName, int carTypeCategory) {
        this.carType = carType;
        this.carTypeName = carTypeName;
        this.carTypeCategory = carTypeCategory;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public int getCarTypeCategory() {
        return carTypeCategory;
    }
}
