/*
 * The four load states that decide which child a load view shows.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.view.loadview;

public enum LoadViewStatus {

    LOADING,
    ERROR,
    NO_DATA,
    HAS_DATA

}
