/*
 * Inflates a gas-order list row into this LinearLayout and fills it from a GasOrderModel. The
 * constructor runs initView, which inflates the row layout into the view itself and caches its
 * five child views. setData2View then copies the model's logo, station name, paid amount, status
 * name and time into those views, and attaches an OrderItemClickListener built from this view and
 * the model.
 */
package cn.callalin.calmetec.chezhubang.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.calmetec.AppResources
import cn.callalin.calmetec.chezhubang.model.GasOrderModel
import listener.OrderItemClickListener

class GasOrderItemView(context: Context?) : LinearLayout(context), BaseView {

    val TAG = GasOrderItemView::class.java.simpleName
    var stationImg: CallalinRoundCornerImageView? = null
    var stationName: TextView? = null
    var orderMoney: TextView? = null
    var orderStatus: TextView? = null
    var orderTime: TextView? = null

    init {
        initView(context)
    }

    /**
     * Child lookups must come after the inflate, because findViewById only searches this view's
     * children. An id missing from the layout leaves its field null, and later writes to that
     * field are skipped.
     */
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(AppResources.layout.calmetec__gas_order_item, this)
        stationImg = findViewById(AppResources.ViewIds.iv_station_img)
        stationName = findViewById(AppResources.ViewIds.tv_station_name)
        orderMoney = findViewById(AppResources.ViewIds.tv_order_money)
        orderStatus = findViewById(AppResources.ViewIds.tv_order_status)
        orderTime = findViewById(AppResources.ViewIds.tv_order_time)
    }

    /**
     * A null model leaves the row as it was. Each non-null call replaces the click listener, so a
     * reused row reports its newest model.
     */
    fun setData2View(model: GasOrderModel?) {
        if (model == null) {
            return
        }

        stationImg?.loadImage(model.logo, AppResources.drawable.calmetec__car_good_default)
        stationName?.text = model.gasName
        orderMoney?.text = model.amountPay
        orderStatus?.text = model.orderStatusName
        orderTime?.text = model.orderTime
        getView().setOnClickListener(OrderItemClickListener(this, model))
    }

    override fun getView(): View {
        return this
    }
}
