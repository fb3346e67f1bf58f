/*
 * Stand-in for the used-car SDK's sales rank entry of a car serial (the SDK is outside code that
 * no registry serves): the app only hands it between the SDK's presenters and the views of app.view.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class SeriesSaleRankEntity implements Serializable {
}
