package com.solvino.qichebaojia.lib.utils.event;

import java.io.Serializable;

/**
 * An event sent through EventUtils inside the app; it travels in the broadcast as a Serializable,
 * so its fields must be serializable too. The action is the class's static ACTION field when it
 * declares one, else the class name.
 */
public abstract class Event implements Serializable {
}
