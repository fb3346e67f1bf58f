/*
 * Shows a right-hand side dialog that leads from brand to serial to car model by stacking child
 * fragments in one container. onCreateView adds the brand list. showSerialFragment and
 * showCarFragment then add deeper levels on top, and each level gets a copy of the dialog's own
 * arguments plus its own keys. The back button removes the topmost level and resets the title to
 * match. selectBrand, selectSerial and selectCar pass the choice to whichever listener is
 * registered and then close the dialog.
 */
package cn.callalin.bitauto.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.IndicatorFragment;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class RightSelectDialogFragment extends DialogFragment {

    /**
     * Base level, added once in onCreateView; the back handler never removes it, so it stays
     * beneath every other level.
     */
    private RightSelectBrandFragment brandSelectFragment;
    /**
     * Each of these is non-null only while its level sits in the container, and the back handler
     * tests them deepest first.
     */
    RightSelectSerialFragment serialSelectFragment;
    IndicatorFragment carSelectFragment;
    IndicatorFragment hisotrySelectFragment;

    /**
     * Visible only while some level above the brand list is shown.
     */
    TextView tvBack;
    private TextView tvTitle, tvClose;

    private OnBrandSelectedListenser onBrandSelectedListenser;
    private OnSerialSelectedListenser onSerialSelectedListenser;
    private OnCarSelectedListener onCarSelectedListener;
    private SerialEntity serialEntity;

    /**
     * Copied into the brand and serial fragments when they are created, so a later change affects
     * only levels added afterwards.
     */
    private boolean isShowAll = true;


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap pops one level: the car level, otherwise history, otherwise serial; the
            // brand list is never removed here.
            if (v.getId() == R.id.tvBack) {
                if (carSelectFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(carSelectFragment).commit();
                    carSelectFragment = null;
                    setTitle(hisotrySelectFragment != null ? "历史记录" : "选择车系");
                } else if (hisotrySelectFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(hisotrySelectFragment).commit();
                    hisotrySelectFragment = null;
                    setTitle("选择品牌");
                } else if (serialSelectFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(serialSelectFragment).commit();
                    serialSelectFragment = null;
                    setTitle("选择品牌");
                }
                // Checked after the pop, so removing the last level above the brand list hides the
                // button in the same tap.
                if (carSelectFragment == null && hisotrySelectFragment == null && serialSelectFragment == null) {
                    tvBack.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.tvClose) {
                // Closing dismisses the whole dialog without calling any listener.
                getDialog().dismiss();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform title bar; tvTitle in the layout shows the titles
        // instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bitauto__RrightSelectDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size is ignored; onResume sets the
        // window size instead.
        View view = inflater.inflate(R.layout.bitauto__comm_right_select_layout_index, null);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvBack = (TextView) view.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(onClickListener);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(onClickListener);

        brandSelectFragment = new RightSelectBrandFragment();
        brandSelectFragment.setIsShowAll(isShowAll);
        // A fresh Bundle receives a copy of the dialog's arguments, so the child gets the caller's
        // keys without sharing the dialog's own Bundle object.
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        brandSelectFragment.setArguments(bundle);
        // commit only schedules the transaction, so the brand fragment is attached after this
        // method returns.
        getChildFragmentManager().beginTransaction().add(R.id.layoutFragment, brandSelectFragment).commit();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the size, position and animation are applied again each time
        // the dialog comes back to the foreground.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.bitauto__rightDialogWindowAnim);

        // Example: a 1920 px tall screen with a 72 px status bar gives 1848; the action bar height
        // is also subtracted when hasFlymeSmartBar is set.
        int mHeight = (ScreenUtils.getDisplayMetrics().heightPixels - Constant.instance().STATUS_BAR_HEIGHT);
        if (Constant.instance().hasFlymeSmartBar) {
            mHeight -= Constant.instance().ACTION_BAR_HEIGHT;
        }
        // The width is 75% of the screen, truncated by the cast: 1080 px gives 810, and 1081 px
        // gives 810.75, which becomes 810.
        window.setLayout((int) (ScreenUtils.getDisplayMetrics().widthPixels * 0.75), mHeight);

        //设置位于右侧
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    /**
     * Uses add rather than replace, so the brand list stays underneath and shows again on back.
     * The brand goes under the "brand" key, which RightSelectSerialFragment reads.
     */
    public void showSerialFragment(BrandEntity brandEntity) {
        serialSelectFragment = new RightSelectSerialFragment();
        serialSelectFragment.setIsShowAll(isShowAll);
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putSerializable("brand", brandEntity);
        serialSelectFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.layoutFragment, serialSelectFragment).commit();
        setTitle("选择车系");
        tvBack.setVisibility(View.VISIBLE);
    }

    /**
     * Records the serial and stacks the car-model level, passing the serial under "serial" and the
     * caller's tab index under "type".
     */
    public void showCarFragment(SerialEntity serialEntity, int type) {
        this.serialEntity = serialEntity;
        carSelectFragment = new RightSelectCarFragment();
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putSerializable("serial", serialEntity);
        bundle.putInt("type", type);
        carSelectFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.layoutFragment, carSelectFragment).commit();
        setTitle("选择车型");
        tvBack.setVisibility(View.VISIBLE);
    }

    /**
     * Calls the brand listener if one is set, then dismisses. With no listener the choice is
     * dropped, but the dialog still closes; the serial and car methods follow the same pattern.
     */
    public void selectBrand(BrandEntity brandEntity) {
        if (onBrandSelectedListenser != null) {
            onBrandSelectedListenser.onBrandSelected(brandEntity);
        }
        dismiss();
    }

    public void selectSerial(SerialEntity serialEntity) {
        if (onSerialSelectedListenser != null) {
            onSerialSelectedListenser.onSerialSelected(serialEntity);
        }
        dismiss();
    }

    public void selectCar(CarEntity carEntity) {
        if (onCarSelectedListener != null) {
            onCarSelectedListener.onCarSelected(carEntity);
        }
        dismiss();
    }

    /**
     * tvTitle exists only after onCreateView, so calling this earlier fails.
     */
    final void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnBrandSelectedListenser(OnBrandSelectedListenser onBrandSelectedListenser) {
        this.onBrandSelectedListenser = onBrandSelectedListenser;
    }

    public void setOnSerialSelectedListenser(OnSerialSelectedListenser onSerialSelectedListenser) {
        this.onSerialSelectedListenser = onSerialSelectedListenser;
    }

    public void setOnCarSelectedListener(OnCarSelectedListener onCarSelectedListener) {
        this.onCarSelectedListener = onCarSelectedListener;
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    /**
     * The brand callback also fires when the serial list's whole-brand row is picked.
     */
    public interface OnBrandSelectedListenser {
        void onBrandSelected(BrandEntity brand);
    }

    public interface OnSerialSelectedListenser {
        void onSerialSelected(SerialEntity serialEntity);
    }

    public interface OnCarSelectedListener {
        void onCarSelected(CarEntity carEntity);
    }
}
