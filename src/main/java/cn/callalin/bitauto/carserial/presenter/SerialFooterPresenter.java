/*
 * Fills the car-series page footer with up to three sections, from a single bind call. The
 * sections are competing series, used cars at the same price and used cars from the same series or
 * brand. Each section is shown only when its model data is present and non-empty, and hidden
 * otherwise. Each shown section gets a data set and a click listener. Clicks open another series,
 * a web page, a used-car list or a used-car detail address. Used-car clicks also log a statistics
 * event and trigger the same promotion event. Listeners capture the bound model, so later clicks
 * use that model's serial and price range.
 */
package cn.callalin.bitauto.carserial.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.bitauto.CompeteSerialListActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.carserial.SerialUtils;
import cn.callalin.bitauto.carserial.model.SerialFooterModel;
import cn.callalin.bitauto.carserial.view.SerialFooterView;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.SameSerialErshoucheView;

import java.util.List;

public class SerialFooterPresenter extends BitautoBasePresenter<SerialFooterView, SerialFooterModel> {
    public SerialFooterPresenter(SerialFooterView view) {
        super(view);
    }

    @Override
    public void bind(final SerialFooterModel model) {
        // A null model changes nothing, so views keep whatever visibility and data they had
        // before.
        if (model != null) {
            // The competing-series section is hidden when the list is null or empty, and no
            // listener or data is set on it.
            if (CollectionUtils.isEmpty(model.getCompeteSerialList())) {
                view.getCompeteSerialLayout().setVisibility(View.GONE);

            } else {
                view.getCompeteSerialLayout().setVisibility(View.VISIBLE);
                view.getCompeteSerialView().setOnClickListener(new CompeteSerialView.OnClickListener() {
                    @Override
                    public void onMoreClick() {
                        // The full list is wrapped in a list entity so it can travel as one intent
                        // extra to the list screen.
                        CompeteSerialEntityList list = new CompeteSerialEntityList();
                        list.setData(model.getCompeteSerialList());

                        Intent intent = new Intent(getActivity(), CompeteSerialListActivity.class);
                        intent.putExtra("compete_serial", list);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemClick(int position, SerialEntity item) {
                        StatisticsUtil.onEvent(getActivity(), "车系-点击竞争车");
                        // An item without both an advert type and an advert URL opens as a normal
                        // series page; only when both are present does it open the advert page.
                        if (TextUtils.isEmpty(item.getAdvertType()) || TextUtils.isEmpty(item.getAdvertUrl())) {
                            // Records the competing-series entry point and bumps the shared entry
                            // counter on the global instance before the series page starts.
                            Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
                            Constant.instance().SECOND_ENTRANCE_TIMES++;
                            Intent intent = SerialActivity.newIntent(getActivity(), item.getCsID(), false);
                            startActivity(intent);
                        } else {
                            // The advert opens in the in-app web view, with the item's brand name
                            // as the default title and a progress indicator shown.
                            Intent intent = new Intent(getActivity(), HTML5WebView.class);
                            intent.putExtra("baseURL", item.getAdvertUrl());
                            intent.putExtra("useHashConnectParams", false);
                            intent.putExtra("defaultTitle", item.getCBName());
                            intent.putExtra("showProgress", true);
                            intent.putExtra("hideRightButton", false);
                            startActivity(intent);
                        }

                    }
                });
                view.getCompeteSerialView().setData(model.getCompeteSerialList());
            }
            // The same-price section is shown only for a non-empty list; its "more" action reuses
            // the series' min and max price as the search range.
            if (CollectionUtils.isNotEmpty(model.getSamePriceErshoucheList())) {
                view.getSamePriceErshoucheLayout().setVisibility(View.VISIBLE);
                view.getSamePriceErshoucheView().setData(model.getSamePriceErshoucheList());
                view.getSamePriceErshoucheView().setOnClickListener(new SameSerialErshoucheView.OnClickListener() {
                    @Override
                    public void onMoreClick() {
                        ErshoucheUtils.openErshoucheCarList(SerialUtils.getMinPrice(model.getSerial()), SerialUtils.getMaxPrice(model.getSerial()));
                        StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系底部-点击更多同价位二手车(二手车)"));
                        MoonManager.getInstance().trigger(getActivity(), new MoonEvent("yiche-ershou"));
                    }

                    @Override
                    public void onItemClick(int position, ErshouCheEntity item) {
                        // Builds the detail address by appending the used-car item's id as the
                        // query value.
                        RedirectUtils.navigate("http://esc.nav.example/car/detail?id=" + item.getId());
                        StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系底部-点击同价位二手车(二手车)"));
                        MoonManager.getInstance().trigger(getActivity(), new MoonEvent("yiche-ershou"));
                    }
                });
            } else {
                view.getSamePriceErshoucheLayout().setVisibility(View.GONE);
            }
            // A null same-series result hides the section; otherwise its type decides the title
            // before the list itself is checked.
            if (model.getSameSeriesErshouche() == null) {
                view.getSameSerialErshoucheLayout().setVisibility(View.GONE);
            } else {
                view.getSameSerialErshoucheLayout().setVisibility(View.VISIBLE);
                // The type is compared case-insensitively; "series" picks the same-series title
                // and any other value, including null, picks the same-brand title.
                if ("series".equalsIgnoreCase(model.getSameSeriesErshouche().getType())) {
                    view.getSameSerialErshoucheView().setTitle(R.string.bitauto__tong_che_xi_er_shou_che);
                } else {
                    view.getSameSerialErshoucheView().setTitle(R.string.bitauto__tong_pin_pai_er_shou_che);
                }
                List<ErshouCheEntity> list = model.getSameSeriesErshouche().getList();
                // The section is first made visible above, but an empty or null list hides it
                // again, so a title alone is never shown.
                if (CollectionUtils.isNotEmpty(model.getSameSeriesErshouche().getList())) {
                    view.getSameSerialErshoucheLayout().setVisibility(View.VISIBLE);
                    view.getSameSerialErshoucheView().setData(list);
                    view.getSameSerialErshoucheView().setOnClickListener(new SameSerialErshoucheView.OnClickListener() {
                        @Override
                        public void onMoreClick() {
                            // Without a mapped model the list is searched by price range; with one
                            // it is searched by that model's series id and the derived series
                            // name.
                            if (model.getMcbdModel() == null) {
                                ErshoucheUtils.openErshoucheCarList(SerialUtils.getMinPrice(model.getSerial()), SerialUtils.getMaxPrice(model.getSerial()));
                            } else {
                                ErshoucheUtils.openErshoucheCarList(model.getMcbdModel().getCallalinSerialId(), SerialUtils.getErshoucheSerialName(model.getMcbdModel(), model.getSerial()));
                            }
                            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系底部-点击更多同车系二手车(二手车)"));
                            MoonManager.getInstance().trigger(getActivity(), new MoonEvent("yiche-ershou"));
                        }

                        @Override
                        public void onItemClick(int position, ErshouCheEntity item) {
                            RedirectUtils.navigate("http://esc.nav.example/car/detail?id=" + item.getId());
                            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系底部-点击同车系二手车(二手车)"));
                            MoonManager.getInstance().trigger(getActivity(), new MoonEvent("yiche-ershou"));
                        }
                    });
                } else {
                    view.getSameSerialErshoucheLayout().setVisibility(View.GONE);
                }
            }
        }
    }
}
