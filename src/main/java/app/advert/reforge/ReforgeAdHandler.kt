/*
 * Turns an incoming ad item into a reforged one. createConfig wraps the item in a ReforgeConfig,
 * and buildResult runs a new DefaultReforgeLoader with that config, copies the item with the
 * loader's title, image and avatar, and returns it marked as handled.
 */
package app.advert.reforge

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.logic.common.ReforgeType

import loader.LoadResult
import loader.BaseAdLoader

import request.AdRequestParams

import builder.AdItemBuilder

import cn.callalin.android.sdk.advert.ad.AdActionListener

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ReforgeAdHandler : BaseAdLoader<ReforgeConfig>() {

    override fun buildResult(params: AdRequestParams, ad: Ad, adItem: AdItem, config: ReforgeConfig): LoadResult {
        val reforgeLoader = DefaultReforgeLoader()
        // The request's listener must be an AdActionListener, or this cast throws before anything
        // is loaded.
        val result = reforgeLoader.load(params.adOptions, ad, adItem, config, params.listener as AdActionListener, params)
        val newAdItem = AdItemBuilder(adItem)
                .setTitle(result.data.title)
                .setImageUrl(result.data.imageUrl)
                .setAvatar(result.data.avatarUrl)
                .build()
        return LoadResult(newAdItem, ReforgeType.HANDLED)
    }

    override fun createConfig(params: AdRequestParams, ad: Ad, adItem: AdItem): ReforgeConfig {
        return ReforgeConfig(adItem)
    }

}
