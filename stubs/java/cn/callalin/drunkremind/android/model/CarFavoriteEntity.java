/*
 * Stand-in for the used-car SDK's favourite car (the SDK is outside code that no registry
 * serves): only what the car prices library reads of it.
 */
package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarFavoriteEntity implements Serializable {
    /** The used car's id in the used-car service. */
    public String carid;
}
