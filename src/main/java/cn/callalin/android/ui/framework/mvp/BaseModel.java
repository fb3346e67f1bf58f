package cn.callalin.android.ui.framework.mvp;

import java.io.Serializable;

/**
 * Marker of the data a presenter binds to its view.
 */
public interface BaseModel extends Serializable {
}
