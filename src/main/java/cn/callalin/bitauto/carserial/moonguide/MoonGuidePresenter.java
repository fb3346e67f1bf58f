/*
 * Binds a MoonGuideModel to a MoonGuideView and handles its click. The view is shown only when the
 * relation entity has a positive id of the kind the source needs, and either the checked package
 * at version 2.3.2 or later is installed or MoonManager allows the "moon4" event. A click goes to
 * the series or car handler, chosen by the source. Each handler records a statistics event and
 * then opens a page through an implicit intent, or offers to install the component. Exceptions
 * inside either handler are caught and logged.
 */
package cn.callalin.bitauto.carserial.moonguide;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.bitauto.Constant;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ConfirmDialog;

public class MoonGuidePresenter extends BitautoBasePresenter<MoonGuideView, MoonGuideModel> {

    public MoonGuidePresenter(MoonGuideView view) {
        super(view);
    }

    @Override
    public void bind(final MoonGuideModel model) {
        // With a null model neither visibility nor a listener is set, so the view keeps its
        // earlier state.
        boolean visible = false;
        if (model != null) {
            // The ternary picks the id that must be positive: the series id for a SERIAL source,
            // the car id otherwise. For a SERIAL source with series id 0 the view stays hidden,
            // whatever is installed.
            if (model.getMcbdCarEntity() != null
                    && (model.getSource().equals(MoonGuideModel.Source.SERIAL)
                    ? (model.getMcbdCarEntity().getCallalinSerialId() > 0)  // 车系id不空
                    : (model.getMcbdCarEntity().getCallalinCarId() > 0))    // 车型id不空
                    && (Utils.checkAppInstalled(getActivity(), "com.solvino.qichebaojia", "2.3.2")    // 报价问题app已经安装,且在2.3.2以上
                    || MoonManager.getInstance().check(getActivity(), new MoonEvent("moon4", 1, 2)))) {   // 没安装, 但是允许安装
                visible = true;
            }

            // The listener is attached even when the view is hidden.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source is checked again at click time to choose the URL format.
                    if (model.getSource().equals(MoonGuideModel.Source.SERIAL)) {
                        clickForSerial(model.getMcbdCarEntity());
                    } else {
                        clickForModel(model.getMcbdCarEntity());
                    }
                }
            });
        }
    }

    /**
     * The installed check comes first, so the install dialog appears only when the package is
     * absent and MoonManager allows the event. If neither holds, the click only records the
     * statistics event.
     */
    final void clickForSerial(final McbdCarEntity entity) {
        try {
            StatisticsUtil.onEvent(getActivity(), "车系-点击查看相关配置");
            if (Utils.checkAppInstalled(getActivity(), "com.solvino.qichebaojia", "2.3.2")) {    // 报价已经安装
                // The URL carries the series id and name. fromApp is appended next, and the whole
                // URL becomes the baseURL extra of an intent with the given action.
                StringBuilder url = new StringBuilder("http://car.nav.callalin.cn/car-parameter/serial/detail?serialId=").append(entity.getCallalinSerialId())
                        .append("&serialName=").append(entity.getCallalinSerialName());

                url.append("&fromApp=").append(Constant.instance().PARENT_APP.getName());
                Intent intent = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
                intent.putExtra("baseURL", url.toString());
                // Any exception thrown while starting the activity is caught and logged below, not
                // propagated.
                startActivity(intent);
            } else if (MoonManager.getInstance().check(getActivity(), new MoonEvent("moon4", 1, 2))) { // 报价没安装
                // The dialog has an empty title, and the negative button only dismisses it.
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", "查看相关配置，需安装买车宝典组件，是否安装？");
                dialog.setNegativeButton("暂不安装", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).setPositiveButton("立即安装", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        // The install argument is the detail URL, a "|" separator and then a
                        // prompt naming the parent app and the series. A series name "X" gives
                        // "...serialName=X|" followed by that prompt.
                        StringBuilder url = new StringBuilder("http://car.nav.callalin.cn/car-parameter/serial/detail?serialId=").append(entity.getCallalinSerialId())
                                .append("&serialName=").append(entity.getCallalinSerialName() + "|获取到您在");

                        url.append(Constant.instance().PARENT_APP.getName());
                        url.append("在查看").append(entity.getCallalinSerialName()).append("配置,是否立即前往?");

                        // The install is started with the "mcbd" key, then reported with the same
                        // event used in the earlier check.
                        MoonManager.startInstall(getActivity(), "mcbd", url.toString());
                        MoonManager.getInstance().install(getActivity(), new MoonEvent("moon4", 1, 2));
                    }
                }).show();
            }
        } catch (Exception e) {
            LogUtils.e("Exception", e);
        }
    }


    /**
     * Same flow as clickForSerial, but the URL carries the series and car ids and no series name.
     * The install prompt still names the series.
     */
    final void clickForModel(final McbdCarEntity entity) {
        try {
            StatisticsUtil.onEvent(getActivity(), "车型-点击查看相关配置");
            if (Utils.checkAppInstalled(getActivity(), "com.solvino.qichebaojia", "2.3.2")) {    // 报价已经安装
                StringBuilder url = new StringBuilder("http://car.nav.callalin.cn/car-parameter/car/detail?serialId=").append(entity.getCallalinSerialId())
                        .append("&carId=").append(entity.getCallalinCarId());

                url.append("&fromApp=").append(Constant.instance().PARENT_APP.getName());
                Intent intent = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
                intent.putExtra("baseURL", url.toString());
                startActivity(intent);
            } else if (MoonManager.getInstance().check(getActivity(), new MoonEvent("moon4", 1, 2))) { // 报价没安装
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", "查看相关配置，需安装买车宝典组件，是否安装？");
                dialog.setNegativeButton("暂不安装", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).setPositiveButton("立即安装", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        StringBuilder ss = new StringBuilder("http://car.nav.callalin.cn/car-parameter/car/detail?serialId=").append(entity.getCallalinSerialId())
                                .append("&carId=").append(entity.getCallalinCarId());
                        // Same layout as the series variant: the URL, then "|", then the prompt
                        // text.
                        StringBuilder url = new StringBuilder(ss).append("|").append("获取到您在");

                        url.append(Constant.instance().PARENT_APP.getName());
                        url.append("在查看").append(entity.getCallalinSerialName()).append("配置,是否立即前往?");

                        MoonManager.startInstall(getActivity(), "mcbd",
                                url.toString());
                        MoonManager.getInstance().install(getActivity(), new MoonEvent("moon4", 1, 2));
                    }
                }).show();
            }
        } catch (Exception e) {
            LogUtils.e("Exception", e);
        }
    }
}
