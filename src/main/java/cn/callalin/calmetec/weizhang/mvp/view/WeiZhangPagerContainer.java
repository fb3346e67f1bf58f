/*
 * Two-tab container that switches between a violation page and the car assistant page, with page 0
 * as the violation tab and 1 as the assistant. A tab click changes the page, updates the tabs'
 * enabled states and tells the listener, which swaps the content. The assistant tab carries a dot,
 * shown when insurance or inspection has no saved record and VehicleRemindManager still asks for
 * that dot. The dot refreshes on setCar and whenever the window becomes visible.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.carassistant.CarAssistantManager;
import cn.callalin.carassistant.model.AnnualInspectionModel;
import cn.callalin.carassistant.model.CarInsuranceModel;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.VehicleRemindManager;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

public class WeiZhangPagerContainer extends LinearLayout implements View.OnClickListener, BaseView {
    private View weizhangTab;
    private View assistantFrame;
    /**
     * Dot over the assistant tab, combining the two red dots shown inside CarAssistantView.
     */
    private View assistantDot;
    private View assistantTab;

    private FrameLayout violationContainer;
    private CarAssistantView assistantLayout;

    /**
     * Starts at 0, so the violation tab counts as selected until setCurrentPage says otherwise.
     */
    private int page;

    private OnPageChangeListener pageChangeListener;

    public WeiZhangPagerContainer(Context context) {
        super(context);
    }

    public WeiZhangPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static WeiZhangPagerContainer inflate(ViewGroup parent) {
        return (WeiZhangPagerContainer) ViewUtils.inflate(parent, R.layout.calmetec__view_weizhang_container);
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        weizhangTab = findViewById(R.id.tv_weizhang);
        weizhangTab.setOnClickListener(this);
        assistantFrame = findViewById(R.id.fl_assistant);
        assistantTab = findViewById(R.id.tv_assistant);
        // The whole assistant frame, not only its text, receives clicks, so a tap on the dot area
        // also switches pages.
        assistantFrame.setOnClickListener(this);
        assistantDot = findViewById(R.id.view_assistant_dot);
        violationContainer = (FrameLayout) findViewById(R.id.violation_container);
        assistantLayout = (CarAssistantView) findViewById(R.id.view_car_assistant);
    }

    public FrameLayout getViolationContainer() {
        return violationContainer;
    }

    public CarAssistantView getAssistantLayout() {
        return assistantLayout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_weizhang || id == R.id.fl_assistant) {
            selectPage(id);
        }
    }

    private void selectPage(int id) {
        // Any id other than the violation tab maps to page 1; onClick lets only the two tab ids
        // reach here.
        int next = R.id.tv_weizhang == id ? 0 : 1;
        // Clicking the current tab does nothing, so the listener hears only real changes.
        if (next != page) {
            page = next;
            // 改变tab
            updatePageState();
            // 切换page
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(page);
            }
        }
    }

    private void updatePageState() {
        // The selected tab is disabled and the other is enabled; for example, page 1 gives an
        // enabled violation tab and a disabled assistant frame and text.
        weizhangTab.setEnabled((page != 0));
        assistantFrame.setEnabled((page != 1));
        assistantTab.setEnabled((page != 1));
    }

    /**
     * Sets the page without notifying the listener, which keeps the tabs in step with a page
     * chosen elsewhere.
     */
    public void setCurrentPage(int page) {
        this.page = page;
        updatePageState();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            updateDotVisibility();
        }
    }

    private VehicleEntity car;

    public void setCar(VehicleEntity car) {
        this.car = car;
        updateDotVisibility();
    }

    private void updateDotVisibility() {
        // 车险或年检有红点时显示
        if (car != null) {
            CarAssistantManager manager = CarAssistantManager.getInstance();
            CarInsuranceModel insuranceModel = manager.getCarInsurance(car.getCarno());
            AnnualInspectionModel model = manager.getAnnualInspection(car.getCarno());
            // A dot is wanted only while the matching record is absent, which mirrors the tile
            // logic in CarAssistantView.
            boolean insuranceDot = insuranceModel == null && VehicleRemindManager.getInstance().needShowInsuranceDot(car.getCarno());
            boolean inspectionDot = model == null && VehicleRemindManager.getInstance().needShowInspectionDot(car.getCarno());
            if (insuranceDot || inspectionDot) {
                assistantDot.setVisibility(VISIBLE);
            } else {
                assistantDot.setVisibility(GONE);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int page);
    }
}
