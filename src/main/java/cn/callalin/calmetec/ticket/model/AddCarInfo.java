/*
 * Serializable name and value pair with public fields and plain accessors; no logic.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class AddCarInfo implements Serializable {
    public String name;
    /**
     * Text as given, with no check or conversion.
     */
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
