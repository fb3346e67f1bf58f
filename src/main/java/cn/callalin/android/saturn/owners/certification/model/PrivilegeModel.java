/*
 * Serializable bean describing one privilege card; every field is null until a setter or a parser
 * fills it.
 */
package cn.callalin.android.saturn.owners.certification.model;

import java.io.Serializable;

/**
 * A privilege of certified car owners: its title and subtitle, its colour ("#RRGGBB"), the button's
 * text and the page it opens.
 */
public class PrivilegeModel implements Serializable {
    private String title;
    private String subtitle;
    /**
     * Kept as text. Nothing here checks the "#RRGGBB" format, so code that turns it into a colour
     * must handle bad values.
     */
    private String color;
    private String buttonText;
    private String showUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }
}
