/*
 * View contract through which brand lists are handed to the screen.
 */
package app.view;

import cn.callalin.drunkremind.android.model.CarBrandInfo;

import mvp.BaseView;

import java.util.List;

public interface CarBrandView extends BaseView {
    void showBrands(List<CarBrandInfo> brands);
}
