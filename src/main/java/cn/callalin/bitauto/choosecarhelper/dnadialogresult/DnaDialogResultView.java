/*
 * A vertical layout that inflates the recommendation-result dialog content into itself and looks
 * up each child view once, at construction. It holds no logic of its own: the presenter fetches
 * the children through the getters and sets their images, texts, visibility and click listeners
 * directly. The children fall into a user profile area, a single-serial card with inquiry and
 * refresh buttons, and a load view used for the empty state.
 */
package cn.callalin.bitauto.choosecarhelper.dnadialogresult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;

public class DnaDialogResultView extends LinearLayout {
    /**
     * Views of the user profile area, filled from the stored buying profile.
     */
    private CallalinCircleImageView userImageView;
    private TextView userTitleView;
    private CallalinImageView userGenderImageView;
    private RelativeLayout userInfoView;
    private View tagView;
    private TextView userPriceTagView;
    private TextView userAgeTagView;
    private TextView dnaInfoSubmitStatus;

    /**
     * Views of the recommended-serial card, rewritten each time another serial is shown.
     */
    private View serialView;
    private CallalinImageView carImageView;
    private TextView carNameView;
    private TextView carLevelView;
    private TextView carPriceView;
    private TextView carPriceUnitView;
    private Button inquiryButton;
    private TextView startTestAgainButton;

    /**
     * The presenter sets the NO_DATA status here when there are no recommendations.
     */
    private LoadView loadView;

    /**
     * Every constructor delegates to the three-argument one, so init runs exactly once whichever
     * one is used.
     */
    public DnaDialogResultView(Context context) {
        this(context, null);
    }

    public DnaDialogResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DnaDialogResultView(Context context, AttributeSet attrs, int defStyledAttr) {
        super(context, attrs, defStyledAttr);
        init(context, attrs, defStyledAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyledAttr) {
        // Passing this as the root attaches the inflated layout as children of this view, which is
        // why findViewById below can find the ids.
        inflate(context, R.layout.bitauto__dna_guide_and_result_dialog_result, this);

        // Each id must exist in the layout; findViewById returns null for a missing id, and
        // casting null succeeds, so the getter would then return null. A view of the wrong type
        // would instead throw ClassCastException during construction.
        userImageView = (CallalinCircleImageView) findViewById(R.id.user_image_view);
        userTitleView = (TextView) findViewById(R.id.user_title_view);
        userGenderImageView = (CallalinImageView) findViewById(R.id.user_gender_image_view);
        userInfoView = (RelativeLayout) findViewById(R.id.user_info_view);
        tagView = findViewById(R.id.tag_view);
        userPriceTagView = (TextView) findViewById(R.id.user_price_tag_view);
        userAgeTagView = (TextView) findViewById(R.id.user_age_tag_view);
        carImageView = (CallalinImageView) findViewById(R.id.car_image_view);
        dnaInfoSubmitStatus = (TextView) findViewById(R.id.dna_info_submit_status);
        loadView = (LoadView) findViewById(R.id.load_view);

        serialView = findViewById(R.id.serial_view);
        carNameView = (TextView) findViewById(R.id.car_name_view);
        carLevelView = (TextView) findViewById(R.id.car_level_view);
        carPriceView = (TextView) findViewById(R.id.car_price_view);
        carPriceUnitView = (TextView) findViewById(R.id.car_price_unit_view);
        inquiryButton = (Button) findViewById(R.id.inquiry_button);
        startTestAgainButton = (TextView) findViewById(R.id.start_test_again_button);
    }

    /**
     * The getters return the same view instances on every call, so state set by the presenter
     * persists on them.
     */
    public CallalinCircleImageView getUserImageView() {
        return userImageView;
    }

    public TextView getUserTitleView() {
        return userTitleView;
    }

    public CallalinImageView getUserGenderImageView() {
        return userGenderImageView;
    }

    public RelativeLayout getUserInfoView() {
        return userInfoView;
    }

    public View getTagView() {
        return tagView;
    }

    public TextView getUserPriceTagView() {
        return userPriceTagView;
    }

    public TextView getUserAgeTagView() {
        return userAgeTagView;
    }

    public TextView getDnaInfoSubmitStatus() {
        return dnaInfoSubmitStatus;
    }

    public View getSerialView() {
        return serialView;
    }

    public CallalinImageView getCarImageView() {
        return carImageView;
    }

    public TextView getCarNameView() {
        return carNameView;
    }

    public TextView getCarLevelView() {
        return carLevelView;
    }

    public TextView getCarPriceView() {
        return carPriceView;
    }

    public TextView getCarPriceUnitView() {
        return carPriceUnitView;
    }

    public Button getInquiryButton() {
        return inquiryButton;
    }

    public TextView getStartTestAgainButton() {
        return startTestAgainButton;
    }

    public LoadView getLoadView() {
        return loadView;
    }
}
