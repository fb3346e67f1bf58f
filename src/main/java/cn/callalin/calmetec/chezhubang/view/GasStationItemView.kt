/*
 * Builds a gas-station search-result row and binds a GasStationModel to it. Construction stores
 * the given distance in maxDistance, replacing the 500 set by its initializer, then inflates the
 * row layout into this view and caches its child views. setData2View writes the station's logo,
 * name, price, discount tag, address and distance text. It also installs two listeners built from
 * this view and the model: StationMapClickListener on the map view and StationItemClickListener on
 * the whole row.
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
import cn.callalin.calmetec.chezhubang.model.GasStationModel
import listener.StationItemClickListener
import listener.StationMapClickListener

class GasStationItemView(context: Context?, mMaxDistance: Int) : LinearLayout(context), BaseView {

    var maxDistance: Int = 500
    val TAG = GasStationItemView::class.java.simpleName
    var stationImg: CallalinRoundCornerImageView? = null
    var stationName: TextView? = null
    var gasPrize: TextView? = null
    var discountTag: TextView? = null
    var mapBtn: View? = null

    var gasStationDetailLocation: TextView? = null

    var gasStationDistance: TextView? = null

    init {
        // Property initializers and init blocks run in declaration order, so the 500 above is
        // always overwritten here before anything else in the class runs.
        maxDistance = mMaxDistance
        initView(context)
    }

    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(AppResources.layout.calmetec__gas_station_search_result, this)
        stationImg = findViewById(AppResources.ViewIds.iv_station_img)
        stationName = findViewById(AppResources.ViewIds.tv_station_name)
        gasPrize = findViewById(AppResources.ViewIds.tv_prize)
        discountTag = findViewById(AppResources.ViewIds.tv_discount_tag)
        mapBtn = findViewById(AppResources.ViewIds.view_map)
        gasStationDetailLocation = findViewById(AppResources.ViewIds.tv_gas_station_detail_location)
        gasStationDistance = findViewById(AppResources.ViewIds.tv_gas_station_detail_distance)
    }

    /**
     * Null input leaves the row showing its previous station. Each later call replaces both
     * listeners, so a recycled row always reports its latest model.
     */
    fun setData2View(model: GasStationModel?) {
        if (model == null) return

        stationImg?.loadImage(model.gasLogoSmall, AppResources.drawable.calmetec__car_good_default)
        stationName?.text = model.gasName
        gasPrize?.text = model.zkPrice
        discountTag?.text = model.cutOffTag
        gasStationDetailLocation?.text = model.gasAddress
        gasStationDistance?.text = model.distance
        mapBtn?.setOnClickListener(StationMapClickListener(this, model))
        getView().setOnClickListener(StationItemClickListener(this, model))
    }

    override fun getView(): View {
        return this
    }
}
