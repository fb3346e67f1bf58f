/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): something that
 * happened, of a registered type (a path such as "/event/...").
 */
package cn.callalin.android.jupiter.event;

public class Event {

    private final String type;

    protected Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
