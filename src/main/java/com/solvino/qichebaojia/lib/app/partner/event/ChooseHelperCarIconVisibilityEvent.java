/*
 * Event carrying one int visibility value, set once in the constructor and only read afterward.
 */
package com.solvino.qichebaojia.lib.app.partner.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

public class ChooseHelperCarIconVisibilityEvent extends Event {
    private int visibility;

    public ChooseHelperCarIconVisibilityEvent(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }
}
