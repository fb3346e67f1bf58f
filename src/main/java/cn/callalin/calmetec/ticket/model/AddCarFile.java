/*
 * Serializable name and URL pair with public fields and plain accessors; no logic.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class AddCarFile implements Serializable {
    public String name;
    /**
     * Stored as given; nothing here checks its form.
     */
    public String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
