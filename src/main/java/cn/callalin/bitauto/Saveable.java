/*
 * Declares callbacks for creating, saving and restoring a screen's state through a Bundle.
 */
package cn.callalin.bitauto;

import android.os.Bundle;

/**
 * 用于界面状态保存
 */
public interface Saveable {

    void saveInstanceState(Bundle state);

    void restoreInstanceState(Bundle state);

    void onCreate(Bundle state);
}
