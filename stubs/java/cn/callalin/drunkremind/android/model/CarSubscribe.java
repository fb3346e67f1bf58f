/*
 * Stand-in for the used-car SDK's subscription to new used cars of a filter (the SDK is outside code that no registry serves): the
 * app only hands it between the SDK's presenters and the views of app.view.
 */
package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarSubscribe implements Serializable {
}
