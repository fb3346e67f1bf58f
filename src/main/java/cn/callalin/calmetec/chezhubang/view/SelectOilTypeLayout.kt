/*
 * Shows a white vertical panel with one titled grid of oil choices for each category: gasoline,
 * diesel and gas. Each constructor, after its super call, runs init, which inflates the panel
 * layout. init then has every OilTypeSection look up its title and grid and attach a new adapter
 * and item listener. setData2View hands each section the list stored under its key in OilTypeData,
 * and a section hides or shows its title and grid depending on whether that list is empty.
 */
package cn.callalin.calmetec.chezhubang.view

import adapters.OilTypeGridAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import callback.OilTypeCallback
import cn.callalin.calmetec.AppResources
import cn.callalin.calmetec.chezhubang.model.OilTypeData
import listener.OilTypeItemClickListener
import cn.callalin.android.core.utils.CollectionUtils

class SelectOilTypeLayout : LinearLayout {

    /**
     * With only secondary constructors, property initializers such as allTypes run during the
     * super delegation, before the init call in each body, so init always finds the three sections
     * already built.
     */
    constructor(context: Context?): super(context) { init(context) }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) { init(context) }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) { init(context) }

    var callback: OilTypeCallback? = null

    companion object {
        /**
         * These keys are copied into allTypes when a layout is created, so reassigning them later
         * affects only layouts built afterwards.
         */
        @JvmField var TYPE_GASOLINE = "gasoline"
        @JvmField var TYPE_DIESEL = "diesel"
        @JvmField var TYPE_GAS = "gas"
    }

    var currentSelectOilNo: String? = OilTypeCallback.getSelectedOilNo()
    val allTypes = arrayOf<OilTypeSection>(
            OilTypeSection(TYPE_GASOLINE,
                    AppResources.ViewIds.tv_select_gasoline_title,
                    AppResources.ViewIds.grid_select_gasoline_items
            ),
            OilTypeSection(TYPE_DIESEL,
                    AppResources.ViewIds.tv_select_diesel_title,
                    AppResources.ViewIds.grid_select_diesel_items
            ),
            OilTypeSection(TYPE_GAS,
                    AppResources.ViewIds.tv_select_gas_title,
                    AppResources.ViewIds.grid_select_gas_items
            )
    )

    fun init(context: Context?) {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(AppResources.layout.calmetec__layout_select_oil, this, true)
        allTypes.forEach { it.bindViews() }
    }

    fun setData2View(oilList: OilTypeData?) {
        // A null oilList skips getTypeList and gives every section null, so each section clears
        // its grid items.
        allTypes.forEach { it.setData(oilList?.getTypeList(it.oilTypeKey)) }
    }

    /**
     * One oil category: its title and the grid of its choices.
     */
    inner class OilTypeSection(mOilTypeKey: String, titleViewId: Int, gridViewId: Int) {

        /**
         * 油类型
         */
        var oilTypeKey: String? = null

        /**
         * 资源ID的值
         */
        var titleResId: Int? = null
        var gridResId: Int? = null
        var titleView: TextView? = null
        var gridView: GridView? = null
        var adapter: OilTypeGridAdapter? = null

        init {
            oilTypeKey = mOilTypeKey
            titleResId = titleViewId
            gridResId = gridViewId
        }

        fun bindViews() {
            this.titleView = this@SelectOilTypeLayout.findViewById(titleResId!!)
            this.gridView = this@SelectOilTypeLayout.findViewById(gridResId!!)

            gridView?.onItemClickListener = OilTypeItemClickListener(this)
            adapter = OilTypeGridAdapter(context, emptyList<OilTypeData.OilTypeItem>())
            // The selected oil number is read from OilTypeCallback once, when the views are bound,
            // and is not refreshed by later setData calls.
            adapter?.setCurrentSelectOilNo(OilTypeCallback.getSelectedOilNo())
            gridView?.adapter = adapter
        }

        fun setData(list: ArrayList<OilTypeData.OilTypeItem>?) {
            // Old items are cleared first so that each call replaces the grid's contents instead
            // of appending to them. CollectionUtils.isEmpty decides visibility, and the separate
            // null check before addAll keeps a null list from being added.
            adapter?.data?.clear()
            if (CollectionUtils.isEmpty(list)) {
                titleView?.visibility = View.GONE
                gridView?.visibility = View.GONE
            } else {
                titleView?.visibility = View.VISIBLE
                gridView?.visibility = View.VISIBLE
            }
            if (list != null) {
                adapter?.data?.addAll(list)
            }
            adapter?.notifyDataSetChanged()
        }
    }

}
