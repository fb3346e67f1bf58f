package cn.callalin.android.saturn.model;

import java.io.Serializable;

/**
 * Marker of the view models the saturn views bind.
 */
public interface SaturnModel extends Serializable {
}
