/*
 * Event subclass with no fields or behavior of its own beyond Event.
 */
package com.solvino.qichebaojia.lib.app.quotation.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

public class BrandListLoadedEvent extends Event {
}
