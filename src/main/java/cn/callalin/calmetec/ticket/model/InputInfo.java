/*
 * Serializable description of one requested text field by name, title and type; it has the same
 * shape as FileInfo but is a separate type.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class InputInfo implements Serializable {
    public String name;
    public String title;
    public String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
