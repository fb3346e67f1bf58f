/*
 * Serializable medal entry (id, name and icon string) that UserSimpleJsonData keeps in its medal
 * list, taken straight from the user's profile by its second constructor.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A medal shown beside a user name.
 */
public class SimpleMedalJsonData implements Serializable {

    private long medalId;
    private String name;
    /**
     * Icon is stored as given; no format is checked.
     */
    private String icon;

    public long getMedalId() {
        return medalId;
    }

    public void setMedalId(long medalId) {
        this.medalId = medalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
