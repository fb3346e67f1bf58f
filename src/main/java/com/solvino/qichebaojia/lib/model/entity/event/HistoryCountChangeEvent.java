package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * Sent when the browsing history changes; only its type carries the meaning.
 */
public class HistoryCountChangeEvent extends Event {
}
