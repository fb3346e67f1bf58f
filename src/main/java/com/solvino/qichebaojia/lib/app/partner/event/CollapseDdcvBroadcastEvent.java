package com.solvino.qichebaojia.lib.app.partner.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * Sent to fold the drop-down condition view (DropDownConditionView) of the car search.
 */
public class CollapseDdcvBroadcastEvent extends Event {
}
