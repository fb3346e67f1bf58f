/*
 * Declares what a counted page supplies to UserBehaviorStatisticsUtils and
 * UserBehaviorInterceptor: a name, a switch for counting, key properties and its placement mode.
 */
package com.solvino.qichebaojia.lib.userbehavior;

import java.util.Map;

/**
 * A page whose use is counted: its statistics name and key properties, and how it is placed.
 */
public interface UserBehaviorStatProvider {

    String getStatName();

    /**
     * When this is false, UserBehaviorStatisticsUtils reports no events for the page.
     */
    boolean isStatistic();

    PlaceMode getPlaceMode();

    UserBehaviorInterceptor getUserBehaviorInterceptor();

    /**
     * The child page shown inside this one that is paused with it, or null.
     */
    UserBehaviorStatProvider getCurrentChildPauseStatProvider();

    Map<String, Object> getStatisticsKeyProperties();

    /**
     * NORMAL pages count while resumed; VIEW_PAGER pages while resumed and their tab is shown.
     */
    enum PlaceMode {
        NORMAL,
        VIEW_PAGER
    }
}
