/*
 * Fills the model summary header: binds a serial cover built from the serial and relation entity,
 * then sets the serial name, the year plus car name, and the starting price.
 */
package cn.callalin.bitauto.carserial.carmodel.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.carmodel.model.ModelSummaryModel;
import cn.callalin.bitauto.carserial.carmodel.view.ModelSummaryView;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverModel;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverPresenter;
import cn.callalin.bitauto.utils.Utils;

public class ModelSummaryPresenter extends BitautoBasePresenter<ModelSummaryView, ModelSummaryModel> {
    private SerialCoverPresenter serialCoverPresenter;

    public ModelSummaryPresenter(ModelSummaryView view) {
        super(view);
    }

    @Override
    public void bind(ModelSummaryModel model) {
        // A null model leaves the view untouched; a non-null one must carry both a serial and a
        // car model, since both are used without checks. A new cover presenter is made on every
        // bind.
        if (model != null) {
            serialCoverPresenter = new SerialCoverPresenter(view.getSerialCoverView());
            SerialCoverModel serialCoverModel = new SerialCoverModel(model.getSerial());
            serialCoverModel.setMcbdCarEntity(model.getMcbdModel());
            serialCoverPresenter.bind(serialCoverModel);

            view.getSerialNameTextView().setText(model.getSerial().getCsShowName());
            view.getCarNameTextView().setText(model.getModel().getCarYear() + "款 " + model.getModel().getCarName());
            // A missing or zero minimum price counts as no data and hides the price view;
            // otherwise the formatted price is shown followed by the 起 suffix.
            if (model.getModel().getMinPrice() == null || model.getModel().getMinPrice().floatValue() == 0) {
                // 暂无数据
                view.getPriceNameTextView().setText("暂无数据");
                view.getPriceTextView().setVisibility(View.GONE);
            } else {
                // 参考价
                view.getPriceTextView().setText(Utils.formatPrice(model.getModel().getMinPrice()) + "起");
            }
        }
    }
}
