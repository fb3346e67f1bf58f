/*
 * Stand-in for the used-car SDK's used car (the SDK is outside code that no registry serves): the
 * app hands it between the SDK's presenters and the views of app.view; a car's id opens its detail
 * and its title shows in a list.
 */
package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarInfo implements Serializable {
    public String carid;
    public String title;
}
