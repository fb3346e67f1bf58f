/*
 * An event that carries the new favourites edit mode; receivers read it from the public field.
 */
package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * Sent when it changes; carries the new value.
 */
public class FavoriteEditModeChangeEvent extends Event {
    public boolean editMode;

    public FavoriteEditModeChangeEvent(boolean editMode) {
        this.editMode = editMode;
    }
}
