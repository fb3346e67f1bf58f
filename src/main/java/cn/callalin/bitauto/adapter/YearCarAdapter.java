/*
 * Feeds a pinned-header sectioned list. Each CarTypeYearListEntity in data is one section, with
 * its name as the header, and each CarEntity in its list is one item row. Item rows show the car
 * name, gearbox, lowest price or a placeholder, and a struck-through reference price. They also
 * have buttons that open GetRealPriceActivity for a price inquiry or a test drive, plus a web loan
 * calculator when a remote flag is on. The click handlers read serialEntity and year when they
 * run, so setSerialEntity and setYear must be called before rows are tapped. setData only swaps
 * the list reference.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;
import cn.callalin.bitauto.GetRealPriceActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

// 车系年款
public class YearCarAdapter extends SectionedBaseAdapter {

    /**
     * Section index i maps to data.get(i), and item (i, j) maps to data.get(i).getList().get(j).
     */
    private List<CarTypeYearListEntity> data = null;
    Context mContext;
    SerialEntity serialEntity;
    private boolean showLoanCalc;

    public YearCarAdapter(Context context, List<CarTypeYearListEntity> data, SerialEntity serialEntity) {
        mContext = context;
        this.data = data;
        this.serialEntity = serialEntity;

        // The remote flag is read once, at construction. A later change to the remote config does
        // not affect this adapter instance.
        showLoanCalc = RemoteConfigUtil.getBooleanValue("bitauto_open_loan_calc", false);
    }

    /**
     * Compares the upper-cased first character of each section name with section taken as a
     * character code. It returns the first matching index, or -1 when none matches.
     */
    public int getPositionForSection(int section) {
        int len = 0;
        for (len = 0; len < getCount(); len++) {
            char firstChar = (data.get(len).getName()).toUpperCase().charAt(0);
            if (firstChar == section) {
                return len;
            }
        }
        return -1;
    }

    @Override
    public CarEntity getItem(int section, int position) {
        return data.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and cached in the tag. Later binds reuse
        // them.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bitauto__cxk_cx_yearcar_list_item, null);
            holder = new ViewHolder();
            holder.tvCarName = (TextView) convertView.findViewById(R.id.tvCarName);
            holder.tvCarInfo = (TextView) convertView.findViewById(R.id.tvCarInfo);
            holder.tvMinPrice = (TextView) convertView.findViewById(R.id.tvMinPrice);
            holder.tvQi = (TextView) convertView.findViewById(R.id.tvQi);
            holder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
            holder.tvSaleStatus = (TextView) convertView.findViewById(R.id.tvSaleStatus);
            holder.llXunDiJia = convertView.findViewById(R.id.llXunDiJia);
            holder.llYueShiJia = convertView.findViewById(R.id.llYueShiJia);
            holder.llLoanCalc = convertView.findViewById(R.id.llLoanCalc);
            holder.llBuyCarCalc = convertView.findViewById(R.id.llBuyCarCalc);
            holder.vCircle = convertView.findViewById(R.id.vCircle);
            holder.tvXunDiJia = (TextView) convertView.findViewById(R.id.tvXunDiJia);
            holder.vBottomBlank = convertView.findViewById(R.id.vBottomBlank);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarEntity item = getItem(section, position);
        // The row title is the car year, the model-year suffix character and the car name, joined
        // into one string.
        holder.tvCarName.setText(item.getCarYear() + "款 " + item.getCarName());
        String gearbox = item.getGearbox();

        holder.tvCarInfo.setText("" + gearbox);
        //价格
        if (item.getMinPrice() == null || item.getMinPrice() == 0) {
            //没有最低价 "暂无数据"
            holder.tvQi.setVisibility(View.VISIBLE);
            holder.tvQi.setText("暂无数据");
            holder.tvMinPrice.setVisibility(View.GONE);
        } else {
            //有最低价 "xx万起", 分两个TextView显示
            String minPrice = Utils.formatPrice(item.getMinPrice());
            // Visibility and text are set in both branches because a recycled row may still hold
            // the other branch's state.
            holder.tvQi.setVisibility(View.VISIBLE);
            holder.tvQi.setText("起");
            holder.tvMinPrice.setVisibility(View.VISIBLE);
            holder.tvMinPrice.setText(minPrice);
        }
        if (!TextUtils.isEmpty(item.getCarReferPrice())) {//带有价格,带有横线
            holder.tvGuidePrice.setText(item.getCarReferPrice());
            holder.tvGuidePrice.setVisibility(View.VISIBLE);
            // Size and colour are set on every bind, so recycled rows get the same look for the
            // reference price.
            holder.tvGuidePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.tvGuidePrice.setTextColor(Color.parseColor("#ADADAD"));
            //添加中见线
            holder.tvGuidePrice.getPaint().setStrikeThruText(true);
        } else {//不带有价格
            // Hidden when the reference price is null or empty.
            holder.tvGuidePrice.setVisibility(View.GONE);
        }

        holder.tvXunDiJia.setText(AppConfig.getContext().getString(R.string.bitauto__compare_all_area));
        // The listener is replaced on every bind, so it always captures this row's final item and
        // not the one bound earlier to the recycled view.
        holder.llXunDiJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(mContext, Utils.buildEventName("车系-点击询底价"));
                // Logs the brand, serial and car ids before opening the inquiry screen.
                StatisticsUtil.carClick(serialEntity.getBsID(), serialEntity.getCsID(), item.getCarID());
                Intent intent = new Intent(mContext, GetRealPriceActivity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("commit", AppConfig.getContext().getString(R.string.bitauto__compare_all_area));
                intent.putExtra("title", AppConfig.getContext().getString(R.string.bitauto__launcher_compare));
                intent.putExtra("car", item);
                // year is the adapter field read at click time, so it holds whatever setYear last
                // stored, or null if it was never called.
                intent.putExtra("year", year);
                // Only the commit text, title and orderType differ from the test-drive handler
                // below. Both use the same entrance constant.
                intent.putExtra("orderType", OrderType.GET_PRICE.getId());
                intent.putExtra("orderEntrance", OrderEntrance.CarSerial_CarList);
                mContext.startActivity(intent);
            }
        });
        holder.llYueShiJia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(mContext, Utils.buildEventName("车系-点击约试驾"));
                StatisticsUtil.carClick(serialEntity.getBsID(), serialEntity.getCsID(), item.getCarID());
                Intent intent = new Intent(mContext, GetRealPriceActivity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("commit", AppConfig.getContext().getString(R.string.bitauto__compare_yuejiajia));
                intent.putExtra("title", "试乘试驾");
                intent.putExtra("car", item);
                intent.putExtra("year", year);
                // This handler opens the same activity as the price inquiry, using the test-drive
                // order type.
                intent.putExtra("orderType", OrderType.SHIJIA.getId());
                intent.putExtra("orderEntrance", OrderEntrance.CarSerial_CarList);
                mContext.startActivity(intent);
            }
        });
        if (showLoanCalc) {
            // llBuyCarCalc is hidden in both branches. Only the loan calculator entry can become
            // visible.
            holder.llBuyCarCalc.setVisibility(View.GONE);
            holder.llLoanCalc.setVisibility(View.VISIBLE);
            holder.llLoanCalc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Price falls back from the minimum price to the reference price, then to 0.
                    // It is converted from ten-thousand units to a plain amount.
                    float price = 0;
                    if (item.getMinPrice() == null || item.getMinPrice() == 0) {
                        if (!TextUtils.isEmpty(item.getCarReferPrice())) {
                            //去掉末尾的单位字符
                            String carReferPriceStr = item.getCarReferPrice().substring(0, item.getCarReferPrice().length() - 1);
                            try {
                                // If parsing fails, the exception is swallowed and price stays 0.
                                price = Float.parseFloat(carReferPriceStr) * 10000;
                            } catch (Exception e) {}
                        } else {
                            price = 0;
                        }
                    } else {
                        // A minimum price of 12.5 gives 125000.0.
                        price = item.getMinPrice() * 10000;
                    }

                    Intent intent = new Intent(mContext, HTML5WebView.class);
                    // The query values are appended as plain strings, and price appears in float
                    // form, such as 125000.0.
                    String baseURL = "http://car-calc.example/calc/?pageType=loanBuy&carName=" + serialEntity.getCsShowName() + " " + item.getCarYear() + "款 " + item.getCarName() + "&price=" + price + "&displacement=" + item.getDisplacement() + "&level=" + serialEntity.getLevel() + "&country=" + serialEntity.getCountry();
                    intent.putExtra("baseURL", baseURL);
                    // These extras control how HTML5WebView loads the page and what it shows in
                    // its title bar and progress indicator.
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", "贷款购车");
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.llLoanCalc.setVisibility(View.GONE);
            holder.llBuyCarCalc.setVisibility(View.GONE);
        }

        // The spacer is hidden under the last row of each section. With three cars, position 2
        // hides it and positions 0 and 1 show it.
        if (position == getCountForSection(section) - 1) {
            holder.vBottomBlank.setVisibility(View.GONE);
        } else {
            holder.vBottomBlank.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        // The header shows only the section's name. The inflated layout is reused when convertView
        // is given.
        CarTypeYearListEntity model = data.get(section);
        LinearLayout layout = null;
        if (convertView == null) {
            // The inflater comes from the parent's context, while item rows use mContext.
            LayoutInflater inflator = (LayoutInflater) parent
                    .getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.bitauto__cxk_cx_zongshu_yearcar_list_pinned, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView tvCategoryName = (TextView) layout
                .findViewById(R.id.tvCategoryName);

        tvCategoryName.setText(model.getName());
        return layout;
    }

    /**
     * Later clicks pick up the new serial, since the listeners read this field when they run.
     */
    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    private ViewHolder viewHolder;

    static final class ViewHolder {
        TextView tvCarName;
        TextView tvMinPrice;
        TextView tvGuidePrice;
        TextView tvSaleStatus;
        TextView tvQi;
        TextView tvCarInfo;
        View llXunDiJia;
        View llYueShiJia;
        View llLoanCalc;
        View llBuyCarCalc;
        View vCircle;
        TextView tvXunDiJia;
        View vBottomBlank;
    }

    String year;

    /**
     * Rows do not display this value. It is only forwarded in the inquiry and test-drive intents.
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Replaces the section list without notifying the view. The caller must refresh the list
     * afterwards.
     */
    public void setData(List<CarTypeYearListEntity> data) {
        this.data = data;
    }

    public List<CarTypeYearListEntity> getData() {
        return data;
    }


    /** The serial's car on the used-car side, when known. */
    McbdCarEntity mcbdCarEntity;

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }
}
