/*
 * Dialog that shows either a guide page or the user's recommendation results, chosen by whether
 * any DNA info has been filled in. With nothing filled, SwitchLayout shows page 0, and the start
 * button dismisses the dialog and opens DnaActivity. Otherwise page 1 is shown: a presenter is
 * created on the result view and bound to an empty model, then loadData fetches recommended
 * serials and binds a second model that carries them. In both cases the close view logs an event
 * and dismisses the dialog.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DensityUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseDialogFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.SwitchLayout;
import com.solvino.qichebaojia.lib.app.dna.dataservice.DnaDataService;
import com.solvino.qichebaojia.lib.app.dna.dnadialogresult.DnaDialogResultModel;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultPresenter;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultView;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.List;

/**
 * 汽车DNA引导+汽车DNA填写完毕的结果+汽车DNA结果
 */
public class DnaGuideAndResultDialog extends BitautoBaseDialogFragment {

    /**
     * Created only in the result branch of initData; loadData relies on it, so it must be called
     * after that branch runs.
     */
    private DnaDialogResultPresenter dnaDialogResultPresenter;

    private SwitchLayout switchLayout;
    private View closeView;
    private DnaDialogResultView dnaDialogResultView;
    private View startTestButton;

    /**
     * On success with data, builds a fresh model that holds only the returned list and rebinds the
     * presenter with it; the dialog is passed to the callback as both of its arguments.
     */
    private void loadData() {
        DnaDataService dnaDataService = new DnaDataService();
        dnaDataService.loadRecommendSerialsByUserProfile(
                50,
                new LoadViewDataServiceContextCallback<DnaGuideAndResultDialog, List<DnaResultItem>>(this, this) {
                    @Override
                    public void onSuccessHasData(List<DnaResultItem> recommendSerials) {
                        DnaDialogResultModel dnaDialogResultModel = new DnaDialogResultModel();
                        dnaDialogResultModel.setRecommendSerials(recommendSerials);
                        dnaDialogResultPresenter.bind(dnaDialogResultModel);
                    }
                });
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public LoadView getLoadView() {
        // Null until initViews has looked up the result view; after that, the loading state is
        // shown inside the result view.
        if (dnaDialogResultView == null) {
            return null;
        } else {
            return dnaDialogResultView.getLoadView();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public String getStatName() {
        return "DNA弹窗页";
    }

    @Override
    public void initViews() {
        switchLayout = (SwitchLayout) findCastedViewById(R.id.switch_layout);
        closeView = findCastedViewById(R.id.close_view);

        dnaDialogResultView = (DnaDialogResultView) findCastedViewById(R.id.dna_result_view);
        startTestButton = findCastedViewById(R.id.start_test_button);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(DnaGuideAndResultDialog.this, "点击关闭");
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // Reads the saved DNA info to choose the page; this uses switchLayout, startTestButton and
        // dnaDialogResultView, so initViews must have run first.
        if (UserDnaInfoPrefs.from().noneInfoFill()) {
            switchLayout.switchTo(0);
            startTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBehaviorStatisticsUtils.onEvent(DnaGuideAndResultDialog.this, "点击测一测");
                    dismiss();
                    getContext().startActivity(DnaActivity.newIntent(getContext(), false));
                }
            });
        } else {
            switchLayout.switchTo(1);
            dnaDialogResultPresenter = new DnaDialogResultPresenter(dnaDialogResultView, this);
            dnaDialogResultPresenter.setOnClickListener(new DnaDialogResultPresenter.OnClickListener() {
                @Override
                public void onClick() {
                    dismiss();
                }
            });
            DnaDialogResultModel dnaDialogResultModel = new DnaDialogResultModel();
            // Binds an empty model first so the result view has a model before the request
            // returns.
            dnaDialogResultPresenter.bind(dnaDialogResultModel);
            loadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_guide_and_result_dialog;
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    protected int getStyle() {
        return R.style.bitauto__DnaGuideAndrResultDialog;
    }

    @Override
    public int getWidth(int parentWidth) {
        // Fixed at 315 dp converted to pixels, whatever the parent width; the height follows the
        // content.
        return DensityUtils.dip2px(315);
    }

    @Override
    public int getHeight(int parentHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
