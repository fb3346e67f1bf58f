/*
 * Shows one tag's items as a paged list inside FragmentContainerActivity. launch packs the tag id
 * and name into the arguments, which the lazy properties read back; the base list fragment takes
 * its adapter from TagDetailPresenter and its pages from TagDetailLoader, then merges each page
 * onto the list. onInflated and onDestroy bracket the screen with paired EventStatistics calls
 * under one label.
 */
package tag.detail

import list.ListAdapterInterface
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.saturn.R
import cn.callalin.android.saturn.activity.FragmentContainerActivity
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import fragment.BaseListFragment
import loader.PageLoader
import cn.callalin.android.saturn.utils.EventStatistics
import tagpresenter.TagDetailPresenter
import cn.callalin.android.core.utils.CollectionUtils

class TagDetailFragment : BaseListFragment<BaseModel>() {
    companion object {
        const val TAG_ID_KEY = "key.tagId"
        const val TAG_NAME_KEY = "key.tagName"
        @JvmStatic
        fun launch(tagId: String, tagName: String){
            val bundle = Bundle().apply {
                putString(TAG_ID_KEY, tagId)
                putString(TAG_NAME_KEY, tagName)
            }
            FragmentContainerActivity.startFragment(null as Context?, TagDetailFragment::class.java,"会长与副会长管理页面", bundle, true)
        }
    }

    /**
     * Read on first use; missing arguments or keys give an empty string.
     */
    private val tagId: String by lazy { arguments?.getString(TAG_ID_KEY) ?: "" }
    private val tagName: String by lazy { arguments?.getString(TAG_NAME_KEY) ?: "" }

    override fun createAdapter(): ListAdapterInterface<BaseModel> {
        return TagDetailPresenter()
    }

    override fun createPageLoader(): PageLoader<BaseModel> {
        return TagDetailLoader(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.saturn__fragment_role_manager
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        contentView!!.findViewById<TextView>(R.id.titleTv)!!.text = tagName
        // Back finishes the hosting activity unless it is already finishing.
        contentView.findViewById<ImageView>(R.id.backIv)!!.setOnClickListener { if(activity?.isFinishing == false) activity?.finish() }
        recyclerView.setPullRefreshEnabled(false)
        EventStatistics.begin("标签详情页")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventStatistics.end("标签详情页")
    }

    /**
     * Reuses destList or creates one when it is null; a null or empty page leaves it unchanged,
     * e.g. 15 existing items plus a 15-item page give 30.
     */
    override fun mergePageData(destList: MutableList<BaseModel>?, srcList: MutableList<BaseModel>?, pageModel: PageModel?): MutableList<BaseModel> {
        return (destList ?: mutableListOf()).apply {
            if(CollectionUtils.isNotEmpty(srcList)){
                addAll(srcList!!)
            }
        }
    }

    /**
     * Works with page start 1 and PAGE mode below.
     */
    override fun getPageSize(): Int {
        return 15
    }

    override fun getPageStart(): Int {
        return 1
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }
}
