/*
 * Draws a car's dealer list in which each row shows a price, a sales range and an address, with
 * buttons to dial, ask for a lowest price, or open a loan calculator. getItemViewType picks the
 * row kind from the item's address, and getView binds either a dealer holder or a surround-header
 * holder. Dialing runs commit, then a confirmation dialog, then buildOrders, then postDataToDb,
 * then the phone call. buildOrders leaves its Dealer record in submitDealerList, and postDataToDb
 * saves that record with the orders before starting the submit manager. The serial and car given
 * to the constructor or the setters feed both the orders and the page links.
 */
package cn.callalin.bitauto.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.wuhan.adapter.CommonListAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.clue.InquirySingleDealerActivity;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * List adapter for a car's dealers. Rows whose address holds one of the two sentinel strings below
 * are drawn as "surrounding area" header rows instead of dealer rows.
 */
public class CarDealersAdapter extends CommonListAdapter<DealerEntity> {


    /**
     * These texts equal the ids of the two views in the surround layout. Here they are only
     * compared with item addresses.
     */
    public static final String VIEW_TYPE_SURROUND_LITTLE_STR = "vTopSurround";
    public static final String VIEW_TYPE_SURROUND_NONE_STR = "llNoDealerHeader";
    /**
     * These are the holders of the row bound last. getView reassigns them on every call, so they
     * carry nothing from one call to the next.
     */
    private ViewHolder holder;
    private ViewHolderSurround holderSurround;


    /**
     * These are the values getItemViewType returns. ListView needs them to lie between 0 and
     * getViewTypeCount() - 1.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_SURROUND = 1;

    /**
     * Supplies the stored user name and mobile number, both for the order fields and for commit's
     * choice of send status.
     */
    UserInfoPrefs userInfoPrefs;
    /**
     * Adds the serial to history after each dial order is saved, in both branches of commit.
     */
    OrderController orderController;

    SerialEntity serialEntity;
    CarEntity carEntity;

    /**
     * Both flags are read once in the constructor, so a remote config change shows only in
     * adapters created after it.
     */
    private boolean showDial;
    private boolean showLoanCalc;

    @Override
    public int getItemViewType(int position) {
        DealerEntity dealerEntity = getItem(position);
        // Calls equals on the address directly, so every item must have a non-null address,
        // sentinel rows included.
        if (!dealerEntity.getAddress().equals(VIEW_TYPE_SURROUND_LITTLE_STR)
                && !dealerEntity.getAddress().equals(VIEW_TYPE_SURROUND_NONE_STR)) {
            //正常经销商
            return VIEW_TYPE_ITEM;
        } else {
            //周边地区经销商
            return VIEW_TYPE_SURROUND;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two constants VIEW_TYPE_ITEM and VIEW_TYPE_SURROUND, because ListView
        // uses these values as recycling slots.
        return 2;
    }

    /**
     * Holds the Dealer records from the last buildOrders call. buildOrders clears it and adds one
     * record, and postDataToDb writes it to the database.
     */
    private List<Dealer> submitDealerList = new ArrayList<>();

    /**
     * The button handlers and buildOrders read carEntity without a null check, so a dealer row's
     * buttons need a non-null car.
     */
    public CarDealersAdapter(Context context, SerialEntity se, CarEntity car) {
        super(context);
        userInfoPrefs = new UserInfoPrefs(context);
        orderController = new OrderController();
        serialEntity = se;
        carEntity = car;
        // Decides, together with a non-empty 400 number, whether getView shows the dial button.
        showDial = RemoteConfigUtil.getBooleanValue(
                Constant.instance().SHOW_400_TEL_CONFIG_KEY, Constant.instance().SHOW_400_TEL);

        //贷款购车
        showLoanCalc
                = RemoteConfigUtil.getBooleanValue("bitauto_open_loan_calc", false);
    }

    /**
     * Writes the orders and the last built dealer list, then starts the background submit. Any
     * exception is swallowed, so a failed write stops silently and the submit is not started.
     */
    void postDataToDb(final List<Order> orders) {
        try {
            // Both writes come before beginSubmit, so the submit starts only after the rows are
            // written. An exception in either write skips it.
            BitAutoDB.getInstance().addOrderList(orders);
            BitAutoDB.getInstance().addDealerList(submitDealerList);

            OrderSubmitManager.getInstance().beginSubmit();
        } catch (Exception e) {
        }
    }

    /**
     * Builds one GET_PRICE_DIAL order for the dealer. As a side effect it replaces
     * submitDealerList with a single matching Dealer, so postDataToDb must run after this and
     * before any other buildOrders call.
     */
    final List<Order> buildOrders(final DealerEntity de, OrderSendStatus sendStatus) {

        // One id per call, shared by the order and the Dealer record so the two rows can be
        // matched later. Dashes are stripped, giving 32 hex characters.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        // This list always holds exactly one order. The block below only limits the scope of the
        // order variable.
        List<Order> orders = new ArrayList<>();
        {
            Order order = new Order();
            // Marks the order as a dial lead, unlike the GET_PRICE type that the inquiry button
            // passes to its page.
            order.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());    // 拨打电话

            // parseInt throws NumberFormatException if the dealer id or city id is not numeric.
            // getCurrentCity() must be non-null here.
            order.setDealerId(Integer.parseInt(de.getDealerId()));
            // The current city's numeric id is also reused below as the cityId of the page URL.
            order.setLocationId(Integer.parseInt(
                    BitAutoAreaManager.getInstance().getCurrentCity().getId()));

            // These may be empty. commit has already picked NOT_SEND in that case before calling
            // here.
            order.setMobile(userInfoPrefs.bitAutoMobile().get());
            order.setUserName(userInfoPrefs.bitAutoUserName().get());

            // Both the car id and the serial id come from carEntity, not from serialEntity, so
            // carEntity must be set.
            order.setCarId(carEntity.getCarID());
            order.setSerialId(carEntity.getCsID());

            // Records the list page the order came from. For example, city 201 and car 12345 give
            // the recommend_dealers_carid URL with cityId=201 and carid=12345.
            BitAutoApiUrl url = new BitAutoApiUrl("recommend_dealers_carid");
            url.addParam("cityId", "" + order.getLocationId());
            url.addParam("carid", "" + order.getCarId());

            order.setPageUrl(url.toString());    // 经销商列表页

            order.setRecommend(false);    // 非推荐
            order.setOrderId(orderId);

            // Copied before de is marked default-checked further down, so the order keeps the flag
            // the entity had before this call.
            order.setDefaultChecked(de.isDefaultChecked());

            order.setNearbyCity(false);    // 非附近城市

            // The status is stored as the enum ordinal, so reordering OrderSendStatus changes the
            // meaning of rows already saved.
            order.setSendStatus(sendStatus.ordinal());    // 发送状态
            // Tags the order with the same CarType_DealerList entrance that this list passes when
            // it opens the inquiry page.
            OrderSubmitManager.addOrderEntranceInfo(
                    order, OrderEntrance.CarType_DealerList);

            orders.add(order);
        }

        // Cleared so that the next postDataToDb saves only this call's dealer.
        submitDealerList.clear();

        Dealer d = new Dealer();

        // Mutates the caller's entity, so the dealer stays checked in later screens that share
        // this object.
        de.setDefaultChecked(true);    // 默认选中
        de.setChecked(true);        // 选中

        // Fills d from the entity after the flags above are set.
        OrderSubmitManager.dealerToDealer(d, de);

        // The city, car, serial, order id and status are assigned after the copy, so these values
        // hold even if dealerToDealer wrote the same fields.
        d.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
        d.cityName = BitAutoAreaManager.getInstance().getCurrentCity().getName();

        d.carId = carEntity.getCarID();
        d.serialId = carEntity.getCsID();
        d.orderId = orderId;
        // Uses the same ordinal as the order, so the order row and the dealer row agree on status.
        d.sendStatus = sendStatus.ordinal();

        submitDealerList.add(d);

        return orders;
    }


    /**
     * Asks for confirmation, saves an order, then dials the dealer's 400 number.
     */
    final void commit(final DealerEntity de) {
        if (BitAutoAreaManager.getInstance().getCurrentCity() == null) {
            // Without a city the user is asked to choose one and the dialog does not open.
            Toast.makeText(AppConfig.getContext(),
                    AppConfig.getContext().getString(R.string.bitauto__qing_xuan_ze_cheng_shi),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is built on the current activity, not the adapter's context. The confirm
        // label 确定 sits on the negative button, and only that button's listener does any work.
        new AlertDialog.Builder(AppConfig.getCurrentActivity())
                .setTitle("系统提示")
                .setMessage("确定拔打电话？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        List<Order> orders = null;
                        // Without a stored name or mobile number the order is only kept locally as
                        // NOT_SEND. Otherwise it is marked NEED_SEND for the submit manager.
                        if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())
                                || TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
                            // 本地数据库
                            orders = buildOrders(de, OrderSendStatus.NOT_SEND);
                            // postDataToDb still calls beginSubmit in this branch. Only the stored
                            // status differs between the two branches.
                            postDataToDb(orders);

                            // Runs after postDataToDb returns, so the history entry is written
                            // even if saving failed and the error was swallowed.
                            orderController.addToHistory(serialEntity);
                        } else {
                            // 本地数据库 and 提交到服务器
                            if (NetworkUtils.isNetworkAvailable()) {
                                //网络正常
                                StatisticsUtil.onEvent(AppConfig.getCurrentActivity(),
                                        "线索提交时网络状况-正常");
                            } else {
                                //网络状况不佳
                                StatisticsUtil.onEvent(AppConfig.getCurrentActivity(),
                                        "线索提交时网络状况-异常");
                            }

                            // The network check above only logs a statistics event. The order is
                            // built and saved the same way either way.
                            orders = buildOrders(de, OrderSendStatus.NEED_SEND);
                            postDataToDb(orders);

                            orderController.addToHistory(serialEntity);
                        }

                        // The call is placed whichever branch saved the order.
                        PhoneCallRequest request = new PhoneCallRequest(
                                de.getTel400(),
                                Constant.instance().PHONE_CALL_GROUP,
                                "车型-经销商列表",
                                String.valueOf(de.getDealerId()));
                        // Hands the 400 number to CallPhoneManager with the call group, the page
                        // label and the dealer id as text.
                        CallPhoneManager.getInstance().callPhone(request);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    // Cancelling builds no order and places no call.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * The views of one dealer row. They are stored on the row with setTag, so findViewById runs
     * only when the row is first inflated.
     */
    static final class ViewHolder {
        TextView dealerTypeTv;
        TextView dealerNameTv;
        TextView newCarPriceTv;
        TextView tvGuidePrice;
        TextView tvSaleRange;
        TextView dealerAddressTv;
        View llDial;
        View llXunDiJia;
        View llYueShiJia;
        View llLoanCalc;//贷款购车
        View llBuyCarCalc;//购车费用

        View vBottomBlank;
    }

    /**
     * The views of a surround header row. Their ids have the same names as the sentinel strings.
     */
    static final class ViewHolderSurround {
        TextView tvSurround;
        LinearLayout llSurround;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ListView passes back a recycled view only from the same type slot, so each case's getTag
        // cast matches the holder class it stored.
        switch (getItemViewType(position)) {
            // ViewHolder state is cached in fields, but it is reassigned from the row's tag on
            // every call, so stale values are not reused.
            case VIEW_TYPE_ITEM:
                if (convertView == null) {
                    // Inflated with a null parent, so the layout params on the layout's root are
                    // not applied.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__get_real_price_list_item_2, null);
                    holder = new ViewHolder();
                    holder.dealerTypeTv = (TextView) convertView.findViewById(R.id.dealerTypeTv);
                    holder.dealerNameTv = (TextView) convertView.findViewById(R.id.dealerNameTv);
                    holder.newCarPriceTv = (TextView) convertView.findViewById(R.id.newCarPriceTv);
                    holder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
                    holder.tvSaleRange = (TextView) convertView.findViewById(R.id.tvSaleRange);
                    holder.dealerAddressTv = (TextView) convertView.findViewById(R.id.dealerAddressTv);
                    holder.llDial = convertView.findViewById(R.id.llDial);

                    holder.llXunDiJia = convertView.findViewById(R.id.llXunDiJia);
                    holder.llYueShiJia = convertView.findViewById(R.id.llYueShiJia);

                    holder.llLoanCalc = convertView.findViewById(R.id.llLoanCalc);

                    holder.llBuyCarCalc = convertView.findViewById(R.id.llBuyCarCalc);
                    holder.vBottomBlank = convertView.findViewById(R.id.vBottomBlank);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Declared final so the listeners below capture this row's item. Every bind
                // installs new listeners, replacing those of the row's previous dealer.
                final DealerEntity item = getItem(position);
                // Strips the substrings "店" and "经销商" from the business mode, then upper-cases the
                // rest.
                holder.dealerTypeTv.setText(item.getBizMode().replace("店", "").replace("经销商", "").toUpperCase());
                holder.dealerNameTv.setText(item.getDealerShortName());
                if (TextUtils.isEmpty(item.getPromotePrice())) {
                    // Prices are strings. new BigDecimal throws on empty or non-numeric input, so
                    // the vendor price must always be a number. For example, "12.345" is shown as
                    // 12.35.
                    BigDecimal decimal = new BigDecimal(item.getVendorPrice()).setScale(2, RoundingMode.HALF_UP);
                    // Shown without the 万 suffix that the guide price below carries.
                    holder.newCarPriceTv.setText("" + decimal);
                } else {
                    BigDecimal decimal = new BigDecimal(item.getPromotePrice()).setScale(2, RoundingMode.HALF_UP);
                    holder.newCarPriceTv.setText("" + decimal);
                }
                // The struck-through guide price shows only when a promote price exists and
                // differs from the vendor price, compared as text ignoring case.
                if (!item.getVendorPrice().equalsIgnoreCase(item.getPromotePrice()) && !TextUtils.isEmpty(item.getPromotePrice())) {
                    holder.tvGuidePrice.setVisibility(View.VISIBLE);
                    BigDecimal decimal = new BigDecimal(item.getVendorPrice()).setScale(2, RoundingMode.HALF_UP);
                    // For example, vendor price 15.8 with promote price 14.5 shows 14.50 as the
                    // price and a struck-through 15.80万 here.
                    holder.tvGuidePrice.setText(decimal + "万");
                    holder.tvGuidePrice.getPaint().setStrikeThruText(true);
                } else {
                    holder.tvGuidePrice.setVisibility(View.GONE);
                }
                // The sale range is shown after the 售 prefix, exactly as given.
                holder.tvSaleRange.setText("售" + item.getSaleRange());
                if (!TextUtils.isEmpty(item.getAddress())) {
                    // The address is shown as given.
                    holder.dealerAddressTv.setText(item.getAddress());
                } else {
                    // Cleared explicitly, so a recycled row does not keep the previous dealer's
                    // address.
                    holder.dealerAddressTv.setText("");
                }
                if (showDial && !TextUtils.isEmpty(item.getTel400())) {
                    holder.llDial.setVisibility(View.VISIBLE);
                    // Dialing logs the same 车型-点击询底价 event as the inquiry button and then goes
                    // through commit's confirmation.
                    holder.llDial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            StatisticsUtil.onEvent(getContext(), Utils.buildEventName("车型-点击询底价"));
                            commit(item);
                        }
                    });
                } else {
                    holder.llDial.setVisibility(View.GONE);
                }

                // The inquiry button needs no flag. It is bound for every dealer row.
                holder.llXunDiJia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StatisticsUtil.onEvent(getContext(), Utils.buildEventName("车型-点击询底价"));
                        // The Dealer is built from the item alone, without the city, order id or
                        // status that buildOrders adds. It opens the single-dealer inquiry page
                        // for GET_PRICE.
                        Dealer dealer = new Dealer();
                        OrderSubmitManager.dealerToDealer(dealer, item);
                        getContext().startActivity(InquirySingleDealerActivity.newIntent(getContext(), OrderType.GET_PRICE,
                                serialEntity.getCsID(), carEntity.getCarID(), dealer, false, OrderEntrance.CarType_DealerList));
                    }
                });

                // 计算器
                if (showLoanCalc) {
                    // With the flag on, the loan button takes the place of the buy-cost button.
                    // With it off, both are hidden, so this adapter never shows llBuyCarCalc.
                    holder.llBuyCarCalc.setVisibility(View.GONE);
                    holder.llLoanCalc.setVisibility(View.VISIBLE);
                    holder.llLoanCalc.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            StatisticsUtil.onEvent(getContext(), Utils.buildEventName("车型-点击贷款购车"));
                            // 贷款购车
                            float price = 0;
                            try {
                                if (TextUtils.isEmpty(item.getPromotePrice())) {
                                    // Prices are in units of 10,000 ("万"), so for example 12.5
                                    // becomes 125000. A parse failure leaves the price at 0 rather
                                    // than blocking the page.
                                    price = Float.parseFloat(item.getVendorPrice()) * 10000;
                                } else {
                                    price = Float.parseFloat(item.getPromotePrice()) * 10000;
                                }
                            } catch (Exception e) {
                            }

                            // Example: serial A, car year 2020, car B and price 125000.0 give
                            // carName=A 2020款 B&price=125000.0, followed by displacement, level
                            // and country.
                            Intent intent = new Intent(getContext(), HTML5WebView.class);
                            // Query values are concatenated without URL encoding, so spaces or '&'
                            // in names go through unencoded.
                            intent.putExtra("baseURL",
                                    "http://car.nav.example/calc/?pageType=loanBuy&carName="
                                            + serialEntity.getCsShowName()
                                            + " " + carEntity.getCarYear() + "款 " + carEntity.getCarName()
                                            + "&price=" + price
                                            + "&displacement=" + carEntity.getDisplacement()
                                            + "&level=" + serialEntity.getLevel()
                                            + "&country=" + serialEntity.getCountry()
                            );
                            // These extra keys and values must match what HTML5WebView reads to
                            // set its title, progress bar and right button.
                            intent.putExtra("useHashConnectParams", false);
                            intent.putExtra("defaultTitle", "贷款购车");
                            intent.putExtra("showProgress", true);
                            intent.putExtra("hideRightButton", false);
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    holder.llLoanCalc.setVisibility(View.GONE);
                    holder.llBuyCarCalc.setVisibility(View.GONE);
                }

                // The bottom spacer follows a flag on each item, so the list data decides which
                // rows end with a gap.
                if (item.isHideBlankView()) {
                    holder.vBottomBlank.setVisibility(View.GONE);
                } else {
                    holder.vBottomBlank.setVisibility(View.VISIBLE);
                }
                break;
            case VIEW_TYPE_SURROUND:
                if (convertView == null) {
                    // The header layout holds both the small title and the no-dealer header. The
                    // code below shows exactly one of them.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__get_real_price_list_item_3, null);
                    holderSurround = new ViewHolderSurround();
                    holderSurround.tvSurround = (TextView) convertView.findViewById(R.id.vTopSurround);
                    holderSurround.llSurround = (LinearLayout) convertView.findViewById(R.id.llNoDealerHeader);
                    convertView.setTag(holderSurround);
                } else {
                    holderSurround = (ViewHolderSurround) convertView.getTag();
                }
                // Checks only the first row. If the list starts with a sentinel, every surround
                // row shows the "no dealer" header. Otherwise it shows the small surround title.
                if (getItemViewType(0) == VIEW_TYPE_SURROUND) {
                    holderSurround.llSurround.setVisibility(View.VISIBLE);
                    holderSurround.tvSurround.setVisibility(View.GONE);
                } else {
                    holderSurround.llSurround.setVisibility(View.GONE);
                    holderSurround.tvSurround.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        // The default case never runs, because getItemViewType returns only the two handled types.
        return convertView;
    }


    /**
     * Takes effect at the next click, because the handlers read this field when they run, not when
     * the row is bound.
     */
    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    /**
     * Used by later clicks and by buildOrders, which take the car and serial ids from it.
     */
    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    /** The serial's car on the used-car side, when known. */
    McbdCarEntity mcbdCarEntity;

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }
}
