/*
 * A fixed-width dialog that shows one of two panes, chosen from the saved DNA answers. When
 * nothing has been filled in, the guide pane offers a button that opens DnaActivity. Otherwise the
 * result pane is bound to a presenter: it is first bound with an empty model, and then again with
 * the recommended series that ChooseCarHelperDataService loads. dismiss notifies this class's own
 * listener interface and logs how many times "test again" was clicked.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultModel;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultPresenter;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultView;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.SwitchLayout;

import java.util.List;

public class DnaGuideAndResultDialog extends Dialog implements LoadViewDataServiceContextCallback.LoadViewSource {

    private SwitchLayout switchLayout;
    private View closeView;
    private View startTestButton;
    private DnaDialogResultView dnaDialogResultView;

    DnaDialogResultPresenter dnaDialogResultPresenter;
    /**
     * This is a custom listener type, so the setter below is an overload of Dialog's own
     * setOnDismissListener, and it is called only from the overridden dismiss.
     */
    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDissmiss(DnaGuideAndResultDialog dnaGuideAndResultDialog);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public DnaGuideAndResultDialog(Context context) {
        this(context, R.style.bitauto__DnaGuideAndrResultDialog);
    }

    public DnaGuideAndResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * The window must be configured after setContentView, because the content view is what the
     * wrap-content height measures.
     */
    private void init(Context context) {
        this.setCanceledOnTouchOutside(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.bitauto__dna_guide_and_result_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed width of 315 converted by DensityUtils.dipToPx, with height wrapping the content.
        lp.width = DensityUtils.dipToPx(315.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        switchLayout = (SwitchLayout) findViewById(R.id.switch_layout);
        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Looked up before the branch so that getLoadView can return its load view in either pane.
        dnaDialogResultView = (DnaDialogResultView) findViewById(R.id.dna_result_view);

        // Pane 0 is the guide and pane 1 the result; the presenter is created only for pane 1, so
        // it stays null in the guide case.
        if (UserDnaInfoPrefs.from().noneInfoFill()) {
            switchLayout.switchTo(0);
            startTestButton = findViewById(R.id.start_test_button);
            startTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getContext().startActivity(DnaActivity.newIntent(getContext(), false));
                    StatisticsUtil.onEvent(getContext(), "触发弹窗（未填写DNA，进入测一测页面）");
                }
            });
        } else {
            switchLayout.switchTo(1);
            //显示填写后的
            dnaDialogResultPresenter = new DnaDialogResultPresenter(dnaDialogResultView);
            dnaDialogResultPresenter.setOnClickListener(new DnaDialogResultPresenter.OnClickListener() {
                @Override
                public void onClick() {
                    dismiss();
                }
            });
            // Binding an empty model first lets the result pane render before the network data
            // arrives.
            DnaDialogResultModel model = new DnaDialogResultModel();
            dnaDialogResultPresenter.bind(model);

            loadData();
            StatisticsUtil.onEvent(getContext(), "触发弹窗（已填写DNA），弹出浮层");
        }

    }

    private void loadData() {
        // The dialog acts both as the callback's context and as its LoadViewSource, so loading
        // states are drawn through getLoadView; only a non-empty success rebinds the presenter.
        new ChooseCarHelperDataService().loadRecommendSerialsByUserProfile(
                new LoadViewDataServiceContextCallback<DnaGuideAndResultDialog, List<SerialEntity>>(this, this) {
                    @Override
                    public void onSuccessHasData(List<SerialEntity> list) {
                        DnaDialogResultModel model = new DnaDialogResultModel();
                        model.setRecommendSerials(list);
                        dnaDialogResultPresenter.bind(model);
                    }
                });
    }

    @Override
    public LoadView getLoadView() {
        return dnaDialogResultView == null ? null : dnaDialogResultView.getLoadView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (onDismissListener != null) {
            onDismissListener.onDissmiss(this);
        }

        // The count is logged by bucket: 1 or 2 clicks produce "-1次" or "-2次", and 3 or more
        // produce a single fixed label. Nothing is logged for the guide pane, because the
        // presenter is null there.
        if (dnaDialogResultPresenter != null && dnaDialogResultPresenter.getClickStartTestAgain() > 0) {
            if (dnaDialogResultPresenter.getClickStartTestAgain() < 3) {
                StatisticsUtil.onEvent(getContext(), "点击浮层“再测一次”-" + dnaDialogResultPresenter.getClickStartTestAgain() + "次");
            } else {
                StatisticsUtil.onEvent(getContext(), "点击浮层“再测一次”-3次及以上");
            }
        }
    }
}
