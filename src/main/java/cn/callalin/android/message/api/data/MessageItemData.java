/*
 * A Lombok-generated data holder for one message of a group; extraData is a free-form map whose
 * values are untyped Objects.
 */
package cn.callalin.android.message.api.data;

import java.util.Map;

import lombok.Data;

/**
 * One message of a group as the message server sends it: its id, when it was posted, how it is
 * shown, its counter url and its extra data.
 */
@Data
public class MessageItemData {
    private String itemId;
    private long postTime;
    private int showType;
    private String counterUrl;
    private Map<String, Object> extraData;
}
