/*
 * Immutable data for one row of the permission guide.
 */
package cn.callalin.android.core.permission.mvp;

/**
 * One row of the permission guide: the permission's name, why the app wants it, and its icon.
 */
public class PermissionItemModel {

    private final String name;
    private final String description;
    /**
     * An Android resource id for the row's icon, stored without checking that it exists.
     */
    private final int iconResId;

    /**
     * The strings are kept as given; null is not rejected.
     */
    public PermissionItemModel(String name, String description, int iconResId) {
        this.name = name;
        this.description = description;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getIconResId() {
        return iconResId;
    }
}
