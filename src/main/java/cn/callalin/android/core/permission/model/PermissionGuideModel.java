/*
 * Immutable description of the permission guide dialog, built once by the caller and read through
 * getters.
 */
package cn.callalin.android.core.permission.model;

import java.util.List;

import cn.callalin.android.core.permission.mvp.PermissionItemModel;

/**
 * What the permission guide dialog shows: title, message, button text and one row per permission.
 */
public class PermissionGuideModel {

    private final String title;
    private final String message;
    private final String buttonText;
    private final List<PermissionItemModel> items;

    public PermissionGuideModel(String title, String message, String buttonText, List<PermissionItemModel> items) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        // The list is stored as passed, not copied, so later changes the caller makes to it show
        // through getItems.
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<PermissionItemModel> getItems() {
        return items;
    }
}
