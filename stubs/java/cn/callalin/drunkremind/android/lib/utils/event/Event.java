/*
 * Stand-in for the used-car SDK's event type (outside code no registry serves): what
 * event.EventBus sends in a local broadcast, as an intent extra, so it is Serializable.
 */
package cn.callalin.drunkremind.android.lib.utils.event;

import java.io.Serializable;

public interface Event extends Serializable {
}
