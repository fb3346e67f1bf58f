/*
 * Wires the click handlers and a repeating hint animation for the car-series bottom bar. The
 * action entries used are a lowest-price inquiry, group buy and a used-car entry. Each click logs
 * a statistics event, opens a screen or dialog built from the bound model, then notifies the
 * optional button listener. The used-car entry's visibility and its dialog-versus-list behaviour
 * come from two remote config flags that default to true. bind starts a Timer that shakes the
 * price icon. unbind cancels it, so calls must pair bind with unbind to stop the background timer
 * thread.
 */
package cn.callalin.bitauto.carserial.presenter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.bitauto.Constant;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialUtils;
import cn.callalin.bitauto.carserial.model.SerialBottomBarModel;
import cn.callalin.bitauto.carserial.view.SerialBottomBarView;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.InquiryNotNeedDealerActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ErshoucheDialog;

import java.util.Timer;
import java.util.TimerTask;

public class SerialBottomBarPresenter extends BitautoBasePresenter<SerialBottomBarView, SerialBottomBarModel> {
    /**
     * Optional callback fired after each handled click; it may stay null, so every use checks it
     * first.
     */
    OnButtonClickListener onButtonClickListener;
    /**
     * Holds the one live shake timer so a later bind or unbind can cancel it.
     */
    private Timer timer;

    public SerialBottomBarPresenter(SerialBottomBarView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
        
    }
    /**
     * All three click handlers capture the model passed here, so they always act on the most
     * recently bound model.
     */
    @Override
    public void bind(final SerialBottomBarModel model) {
        view.getGetPriceLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系-点击询最低价"));
                // When the series has no selected car model, car id 0 is sent and the inquiry is
                // made for the series only.
                Intent intent = InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE_SERIAL, model.getSerial().getCsID(), model.getModel() != null ? model.getModel().getCarID() : 0, false, OrderEntrance.CarSerial_Bottom);
                getActivity().startActivity(intent);
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(v);
                }
            }
        });
        view.getGroupBuyTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系-点击组团买车"));
                // Group buy needs a concrete car model, so with none it only shows a toast and
                // neither starts a screen nor calls the listener.
                if (model.getModel() == null) {
                    Toast.makeText(getActivity(), "不好意思，该车系下无车型", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = InquiryNotNeedDealerActivity.newIntent(getActivity(), OrderType.GROUP_BUY, model.getSerial().getCsID(), model.getModel() != null ? model.getModel().getCarID() : 0, false, OrderEntrance.CarType_Bottom);
                    getActivity().startActivity(intent);
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onButtonClick(v);
                    }
                }

            }
        });
        Constant.instance();
        Constant.instance();
        // Reads the remote flag with a default of true, so the used-car entry is shown unless the
        // config turns it off.
        boolean esc_show = RemoteConfigUtil.getBooleanValue("ycbj_show_esc", true);
        view.getErShouCheTextView().setVisibility(esc_show ? View.VISIBLE : View.GONE);
        view.getErShouCheTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车系-点击二手车");
                // With the flag on, a dialog is prefilled from the series price range and model;
                // otherwise a second event is logged and the used-car list opens directly for that
                // price range.
                if (RemoteConfigUtil.getBooleanValue("bitauto_open_secondhandcar_dialog", true)) {
                    ErshoucheDialog dialog = new ErshoucheDialog(getActivity(), "车系");
                    dialog.setMinPrice(SerialUtils.getMinPrice(model.getSerial()));
                    dialog.setMaxPrice(SerialUtils.getMaxPrice(model.getSerial()));
                    dialog.setMcbdCarEntity(model.getMcbdModel());
                    dialog.setSerialName(SerialUtils.getErshoucheSerialName(model.getMcbdModel(), model.getSerial()));
                    dialog.show();
                } else {
                    StatisticsUtil.onEvent(getActivity(), "车系-点击二手车-查看同价位车型");
                    ErshoucheUtils.openErshoucheCarList(SerialUtils.getMinPrice(model.getSerial()), SerialUtils.getMaxPrice(model.getSerial()));
                }

                // This trigger and the listener call run after either branch above.
                MoonManager.getInstance().trigger(getActivity(), new MoonEvent("yiche-ershou"));
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(v);
                }
            }
        });
        // Cancels any earlier timer so repeated binds don't stack several shake loops on the same
        // icon.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first shake comes 1000 ms after bind, then one every 4000 ms until the timer is
        // cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the animation is posted to
                // the UI thread before touching the view.
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.getGetPriceImageView().startAnimation(shakeAnimation(5));
                    }
                });
            }
        }, 1000, 4000);
    }
    /**
     * Builds a 1000 ms shake. The sine interpolator swings the 5-pixel offset between -5 and +5 in
     * both x and y. With 5 cycles that gives five back-and-forth moves of about 200 ms each,
     * ending back at the start position.
     */
    public Animation shakeAnimation(int CycleTimes){
        Animation translateAnimation = new TranslateAnimation(0, 5, 0, 5);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
    /**
     * Cancelling here stops the shake loop and ends the timer thread; any exception from cancel is
     * logged rather than thrown.
     */
    @Override
    public void unbind() {
        super.unbind();
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Lets the host react after any of the three bottom-bar buttons has handled its click; it
     * receives the clicked view.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }

    }
