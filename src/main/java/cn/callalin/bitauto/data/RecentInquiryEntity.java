/*
 * A serializable holder for one message string, which RecentInquiryParser fills from each element
 * of a JSON array.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 最近的一条询价消息
 */
public class RecentInquiryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
