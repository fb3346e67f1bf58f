/*
 * Shows the series summary header. A nested cover presenter is created and bound with the series
 * and its mapped model, then the name, country, level and displacement text views are filled from
 * the series. A null model leaves the views untouched.
 */
package cn.callalin.bitauto.carserial.presenter;

import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.model.SerialSummaryModel;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverModel;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverPresenter;
import cn.callalin.bitauto.carserial.view.SerialSummaryView;

public class SerialSummaryPresenter extends BitautoBasePresenter<SerialSummaryView, SerialSummaryModel> {
    private SerialCoverPresenter serialCoverPresenter;

    public SerialSummaryPresenter(SerialSummaryView view) {
        super(view);
    }


    @Override
    public void bind(SerialSummaryModel model) {
        // The model's series is used without a null check, so a non-null model is expected to
        // carry one.
        if (model != null) {
            // A fresh cover presenter replaces the previous one on every bind, and the earlier
            // instance is not unbound here.
            serialCoverPresenter = new SerialCoverPresenter(view.getSerialCoverView());
            SerialCoverModel serialCoverModel = new SerialCoverModel(model.getSerial());
            serialCoverModel.setMcbdCarEntity(model.getMcbdModel());
            serialCoverPresenter.bind(serialCoverModel);
            view.getSerialNameTextView().setText(model.getSerial().getCsShowName());
            // The country, level and displacement views each get a fixed label prefix before the
            // series value.
            view.getCountryTextView().setText("国别：" + model.getSerial().getCountry());
            view.getLevelTextView().setText("级别：" + model.getSerial().getLevel());
            view.getPlTextView().setText("排量：" + model.getSerial().getDisplacement());
        }
    }
}
