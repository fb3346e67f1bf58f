/*
 * An event that carries the ids of hot brands whose red dot state changed; the list is held as
 * given, not copied.
 */
package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

import java.util.List;
/**
 * Sent when it changes; carries the new value.
 */
public class HotBrandRedDotChangeEvent extends Event {
    public List<Long> idList;

    public HotBrandRedDotChangeEvent(List<Long> idList) {
        this.idList = idList;
    }
}
