/*
 * Fills a result dialog with the user's profile summary and one recommended serial at a time,
 * drawn from the model's list. The list is cut into pages of ten, and a serial is picked at random
 * from the current page, skipping those already shown, until the page is used up. The refresh
 * button then moves to the next page, wrapping back to the first. Navigation clicks set the shared
 * entrance marker on Constant, launch an activity and then notify the optional listener. bind must
 * run first, since it sets the page count and first page that the other methods rely on.
 */
package cn.callalin.bitauto.choosecarhelper.dnadialogresult;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.choosecarhelper.DnaResultActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DnaDialogResultPresenter extends BitautoBasePresenter<DnaDialogResultView, DnaDialogResultModel> {
    /**
     * Full recommendation list from the model; serialEntities is a subList view into it.
     */
    private List<SerialEntity> allSerialEntities;
    /**
     * Serials already shown from the current page; cleared once every entry on that page has been
     * shown.
     */
    private List<SerialEntity> showedSerials = new ArrayList<>();
    /**
     * One-based number of the page last returned by getNextPage, or 0 before the first call.
     */
    private int page = 0;
    private int pageSize = 10;
    private int pages = 0;
    SerialEntity currentSerial;
    List<SerialEntity> serialEntities;
    OnClickListener onClickListener;
    int clickStartTestAgain = 0;

    public DnaDialogResultPresenter(DnaDialogResultView view) {
        super(view);
    }

    @Override
    public void bind(DnaDialogResultModel model) {
        Utils.setUserAvatarByProfile(view.getUserImageView());
        Utils.setUserNameByProfile(view.getUserTitleView());
        String userGender = UserDnaInfoPrefs.from().getGender();
        // Only "1" selects the male icon; any other value, including null, shows the female icon.
        if ("1".equals(userGender)) {
            view.getUserGenderImageView().setImageResource(R.drawable.bitauto__gender_icon_male);
        } else {
            view.getUserGenderImageView().setImageResource(R.drawable.bitauto__gender_icon_female);
        }
        if (UserDnaInfoPrefs.from().allInfoFill()) {
            view.getUserPriceTagView().setText(UserDnaInfoPrefs.from().getPriceRangeText());
            view.getUserAgeTagView().setText(UserDnaInfoPrefs.from().getEraText());
        } else {
            view.getTagView().setVisibility(View.GONE);
        }
        // someInfoFill is tested first, so if both checks are true the DnaActivity entry is the
        // one wired; if neither is true, the user area gets no click listener.
        if (UserDnaInfoPrefs.from().someInfoFill()) {
            view.getDnaInfoSubmitStatus().setText("完善您的买车DNA\n让测试结果更精准");
            view.getUserInfoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(DnaActivity.newIntent(getActivity(), false));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层“帮选车入口”");
                }
            });
        } else if (UserDnaInfoPrefs.from().allInfoFill()) {
            view.getUserInfoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(DnaResultActivity.newIntent(getActivity()));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层“帮选车入口”");
                }
            });
        }
        if (CollectionUtils.isNotEmpty(model.getRecommendSerials())) {
            allSerialEntities = model.getRecommendSerials();
            // The page count rounds up: for example, 23 serials give 23 / 10 = 2, and the
            // remainder 3 adds one page, for 3 pages.
            pages = allSerialEntities.size() / pageSize;
            if (allSerialEntities.size() % pageSize > 0) {
                pages = pages + 1;
            }
            // Order matters: pages must be set before getNextPage, and serialEntities before
            // getNextSerial. On the first bind showedSerials is empty and the page is non-empty,
            // so currentSerial is non-null.
            serialEntities = getNextPage();
            currentSerial = getNextSerial();

            showSerial();


            // The listeners read currentSerial at click time, so they follow whatever serial the
            // refresh button last picked.
            view.getSerialView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.DNA_POP;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    getActivity().startActivity(SerialActivity.newIntent(getActivity(), currentSerial.getCsID(), false));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层进入“车辆详情”");
                }
            });

            view.getInquiryButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.DNA_POP;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    getActivity().startActivity(InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE_SERIAL, currentSerial.getCsID(), 0, true, OrderEntrance.DnaRecommendPopup_Button));
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                    StatisticsUtil.onEvent(getActivity(), "点击浮层“免费询价”");
                }
            });

            view.getStartTestAgainButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null result means the current page is used up and showedSerials has just
                    // been cleared, so the next page is fetched and a fresh pick is made from it.
                    currentSerial = getNextSerial();
                    if (currentSerial == null) {
                        serialEntities = getNextPage();
                        currentSerial = getNextSerial();
                    }
                    showSerial();
                    // Counts refresh clicks; the host reads it through getClickStartTestAgain.
                    clickStartTestAgain++;
                }
            });
        } else {

            // With no recommendations, only the load view's NO_DATA state is set, and the serial
            // area and buttons get no listeners.
            view.getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
        }

    }

    final void showSerial() {
        view.getCarImageView().loadNetWorkImage(currentSerial.getCsPic(), R.drawable.bitauto__img_02);
        view.getCarNameView().setText(currentSerial.getCsShowName());
        view.getCarLevelView().setText(currentSerial.getLevel());
        String price = Utils.formatPrice(currentSerial.getMinPrice()).replace("万", "");
        // When there is no price, the unit label is made INVISIBLE, so it keeps its layout space.
        if ("暂无数据".equals(price)) {
            view.getCarPriceUnitView().setVisibility(View.INVISIBLE);
        } else {
            view.getCarPriceUnitView().setVisibility(View.VISIBLE);
        }
        view.getCarPriceView().setText(price);
    }

    final List<SerialEntity> getNextPage() {
        List<SerialEntity> temp;
        // Wraps after the last page: with 3 pages, a call made at page 3 resets to 0 and returns
        // page 1. With an empty list, pages is 0, so page becomes 1 and an empty list is returned.
        if (page >= pages) {
            page = 0;
        }
        page++;
        if (CollectionUtils.isNotEmpty(allSerialEntities)) {
            // Page 3 of 23 gives start 20 and end 30, which is clamped to 23.
            int startIndex = pageSize * (page - 1);
            int endIndex = pageSize * page;
            if ((pageSize * page) > allSerialEntities.size()) {
                endIndex = allSerialEntities.size();
            }
            temp = allSerialEntities.subList(startIndex, endIndex);
        } else {
            temp = new ArrayList<>();
        }
        return temp;
    }

    final SerialEntity getNextSerial() {
        SerialEntity temp = null;

        List<SerialEntity> tempList = new ArrayList<>();
        // Membership uses SerialEntity.equals through contains.
        for (SerialEntity serialEntity : serialEntities) {
            if (!showedSerials.contains(serialEntity)) {
                tempList.add(serialEntity);
            }
        }
        // Clearing the history here lets the next page start fresh; callers must handle the null
        // that is returned.
        if (tempList.size() < 1) {
            temp = null;
            showedSerials.clear();
        } else if (tempList.size() == 1) {
            temp = tempList.get(0);
            showedSerials.add(temp);
        } else {
            // nextInt(size - 1) draws an index from 0 to size - 2; with 3 candidates the index is
            // 0 or 1.
            temp = tempList.get(new Random(System.currentTimeMillis()).nextInt(tempList.size() - 1));
            showedSerials.add(temp);
        }
        return temp;
    }

    @Override
    protected Activity getActivity() {
        return CallalinConfig.getCurrentActivity();
    }

    public int getClickStartTestAgain() {
        return clickStartTestAgain;
    }

    /**
     * The listener is called after each click that launches an activity.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
