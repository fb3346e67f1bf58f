package com.solvino.qichebaojia.lib.userbehavior;

/**
 * The stat provider of the library's own screens (activities and fragments).
 */
public interface UserBehaviorStatProviderA extends UserBehaviorStatProvider {
}
