/*
 * Renders one recommended car series from the DNA result as a card. newInstance stores the entity
 * as a Serializable along with its zero-based rank, and onCreate restores both. onCreateView
 * inflates the layout, caches the views in assignViews and fills them in initUi. Tapping the card
 * records the entry source in Constant and opens SerialActivity for the series id. The query
 * button opens InquiryActivity with a price request for the same series.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.DnaResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

public class DnaResultItemFragment extends Fragment {

    private RelativeLayout layoutCarInfo;
    private CallalinImageView ivIcon;
    private TextView tvShowName;
    private TextView tvSequence;
    private TextView tvFactory;
    private TextView tvDescription;
    private TextView tvLowest;
    private TextView tvPrice;
    private Button btnQuery;
    /**
     * Null when the arguments carry no entity; initUi then leaves the card unbound.
     */
    DnaResultEntity entity;
    /**
     * Zero-based index from the caller; it is shown to the user as a one-based rank.
     */
    private int position;

    /**
     * Must run before initUi, which dereferences every field set here.
     */
    private void assignViews(View view) {
        layoutCarInfo = (RelativeLayout) view.findViewById(R.id.layoutCarInfo);
        ivIcon = (CallalinImageView) view.findViewById(R.id.ivIcon);
        tvShowName = (TextView) view.findViewById(R.id.tvShowName);
        tvSequence = (TextView) view.findViewById(R.id.tvSequence);
        tvFactory = (TextView) view.findViewById(R.id.tvFactory);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvLowest = (TextView) view.findViewById(R.id.tvLowest);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        btnQuery = (Button) view.findViewById(R.id.btnQuery);
    }

    public static DnaResultItemFragment newInstance(DnaResultEntity entity, int position) {
        DnaResultItemFragment fragment = new DnaResultItemFragment();
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so DnaResultEntity must implement it to
        // travel in the arguments.
        bundle.putSerializable("entity", entity);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        entity = (DnaResultEntity) bundle.getSerializable("entity");
        position = bundle.getInt("position");
    }

    private void initUi() {
        if (entity != null) {
            layoutCarInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getActivity(), "引导结果页-点击车系");
                    // Sets the entry source and bumps the shared counter before SerialActivity
                    // starts, so the singleton already holds the new values when the activity
                    // opens.
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.ZDYS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    // Both the intent and startActivity go through the framework's current
                    // activity rather than getActivity().
                    Intent intent = SerialActivity.newIntent(CallalinConfig.getCurrentActivity(), entity.getCsID(), false);
                    CallalinConfig.getCurrentActivity().startActivity(intent);
                }
            });
            ivIcon.loadNetWorkImage(entity.getCsPic(), R.drawable.bitauto__img_02);
            // Rank label: position 0 is shown as No.1, position 2 as No.3.
            tvSequence.setText("No." + (position + 1));
            tvFactory.setText(entity.getCBName());
            // Lets a long description scroll inside its TextView instead of being cut off.
            tvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvDescription.setText(entity.getDescription());
            // The minimum price is narrowed to float before it is formatted.
            tvPrice.setText(Utils.formatPrice((float) entity.getMinPrice()));
            tvShowName.setText(entity.getCsShowName());
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtil.onEvent(getActivity(), "【购车DNA】淘经销商");
                    queryLocalDealer();
                }
            });
        }
    }

    private SerialEntity getSerailEntityFromDnaResult(DnaResultEntity entity) {
        SerialEntity serailEntity = new SerialEntity();
        serailEntity.setCsShowName(entity.getCsShowName());
        serailEntity.setCsID(entity.getCsID());
        serailEntity.setCsPic(entity.getCoverImage());
        serailEntity.setLevel(entity.getLevel());
        serailEntity.setImageCount(entity.getImageCount());
        serailEntity.setDisplacement(entity.getDisplacement());
        serailEntity.setCountry(entity.getCountry());
        return serailEntity;
    }

    /**
     * Requests a series-level price quote for entity's series, tagged with the DNA order entrance.
     * It is reached only from the button that initUi wires up after its null check, so entity is
     * non-null here.
     */
    final void queryLocalDealer() {
        Intent intent = InquiryActivity.newIntent(CallalinConfig.getCurrentActivity(), OrderType.GET_PRICE_SERIAL, entity.getCsID(), 0, false, OrderEntrance.BuyCarDNA);
        CallalinConfig.getCurrentActivity().startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the inflater does not apply layout params from the XML
        // root.
        View view = inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_item, null);
        assignViews(view);
        initUi();
        return view;
    }
}
