/*
 * Renders one ranked car series from a DnaResultEntity. newInstance stores the entity and its
 * zero-based position in the arguments, onCreate reads them back, and onCreateView binds the views
 * and fills them. Tapping the car block records the second-entrance source on the shared Constant
 * singleton and opens CarSerialActivity for the series id. The query button opens
 * GetRealPriceSerial2Activity as a get-price order. Both activities start from
 * AppConfig.getCurrentActivity rather than from this fragment's activity.
 */
package cn.callalin.bitauto.buycarguide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.GetRealPriceSerial2Activity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.DnaResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

public class DnaResultItemFragment extends Fragment {
    private RelativeLayout layoutCarInfo;
    private ImageView ivIcon;
    private TextView tvShowName;
    private TextView tvSequence;
    private TextView tvFactory;
    private TextView tvDescription;
    private TextView tvLowest;
    private TextView tvPrice;
    private Button btnQuery;
    DnaResultEntity entity;
    private int position;

    private void assignViews(View view) {
        layoutCarInfo = (RelativeLayout) view.findViewById(R.id.layoutCarInfo);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvShowName = (TextView) view.findViewById(R.id.tvShowName);
        tvSequence = (TextView) view.findViewById(R.id.tvSequence);
        tvFactory = (TextView) view.findViewById(R.id.tvFactory);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvLowest = (TextView) view.findViewById(R.id.tvLowest);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        btnQuery = (Button) view.findViewById(R.id.btnQuery);
    }

    /**
     * Arguments survive re-creation of the fragment by the framework, unlike constructor fields,
     * so this is the way to build one; the entity goes into the Bundle as a Serializable.
     */
    public static DnaResultItemFragment newInstance(DnaResultEntity entity,
                                                    int position) {
        DnaResultItemFragment fragment = new DnaResultItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: getArguments is null for a fragment built with
        // the plain constructor, and a missing position reads as 0.
        Bundle args = getArguments();
        entity = (DnaResultEntity) args.getSerializable("entity");
        position = args.getInt("position");
    }

    private void initUi() {
        // With a null entity no listener is bound and every view keeps its layout default, so
        // queryLocalDealer can only be reached from here when an entity is present.
        if (entity != null) {
            layoutCarInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getActivity(), "引导结果页-点击车系");
                    // Marks the shared entrance state before the activity starts, so code that
                    // reads SECOND_ENTRANCE sees this origin; the counter grows by one per tap.
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.ZDYS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), CarSerialActivity.class);
                    intent.putExtra("CsID", entity.getCsID());
                    AppConfig.getCurrentActivity().startActivity(intent);
                }
            });
            ImageUtils.getImageLoader().displayImage(entity.getCsPic(), ivIcon,
                    BitautoInitializer.displayImageOptions);
            // Position is zero-based, so the first item reads "No.1".
            tvSequence.setText("No." + (position + 1));
            tvFactory.setText(entity.getCBName());
            tvDescription.setText(entity.getDescription());
            // The minimum price is cast to float and boxed before Utils.formatPrice turns it into
            // display text.
            tvPrice.setText(Utils.formatPrice(Float.valueOf((float) entity.getMinPrice())));
            tvShowName.setText(entity.getCsShowName());
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getActivity(), "引导结果页-点击查询本地价");
                    queryLocalDealer();
                }
            });
        }

    }

    /**
     * Copies the fields a SerialEntity needs from the result; the picture comes from
     * getCoverImage, not from getCsPic, which is what ivIcon shows.
     */
    private SerialEntity getSerailEntityFromDnaResult(DnaResultEntity entity) {
        SerialEntity serialEntity = new SerialEntity();
        serialEntity.setCsShowName(entity.getCsShowName());
        serialEntity.setCsID(entity.getCsID());
        serialEntity.setCsPic(entity.getCoverImage());
        serialEntity.setLevel(entity.getLevel());
        serialEntity.setImageCount(entity.getImageCount());
        serialEntity.setDisplacement(entity.getDisplacement());
        serialEntity.setCountry(entity.getCountry());

        return serialEntity;
    }

    /**
     * Reads entity without a null check; its caller in this class, the btnQuery listener, is bound
     * only when entity is non-null.
     */
    final void queryLocalDealer() {
        Intent intent = new Intent(AppConfig.getCurrentActivity(),
                GetRealPriceSerial2Activity.class);
        intent.putExtra("CsID", entity.getCsID());
        intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
        intent.putExtra("title", "问问本地价");
        // The order entrance goes in its own Bundle, merged by putExtras next to the CsID,
        // orderType id and title extras.
        Bundle bd = new Bundle();
        bd.putSerializable("orderEntrance", OrderEntrance.BuyCarDNA);
        intent.putExtras(bd);
        AppConfig.getCurrentActivity().startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.bitauto__helpfiltercar_dnaresult_item, null);
        // Views are bound before initUi because initUi writes to them.
        assignViews(rootView);
        initUi();
        return rootView;
    }
}
