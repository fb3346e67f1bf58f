/*
 * Serializable id and display name of one colour option, as carried in Product's lists and
 * OrderInfo.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;

/**
 * An outside or inside colour a model comes in.
 */
public class CarColor implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
