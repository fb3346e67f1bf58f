/*
 * Loads the fixed-position cards and the recommended self-media in one GET and returns them as a
 * two-slot array, cards first and the recommendation second. Before returning, each card's raw
 * articles are turned into list rows with toArticleList from BaseArticleApi.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.news.FixedPositionShowManager;

import java.util.List;

import newsapi.BaseArticleApi;

/**
 * The cards shown at fixed positions of the news list, and the recommended self-media.
 */
public class FixedPositionApi extends BaseArticleApi {

    public static final String PATH = "/api/open/v3/article/fixed-position.htm";

    /**
     * @return the cards (with their articles as list rows) and the recommended self-media; either
     * may be null
     */
    public Object[] getFixedPositionData() throws ApiException, HttpException, InternalException {
        ApiResponse response = httpGet(PATH);
        List<FixedPositionShowManager.FixedPositionCard> cards =
                response.getDataArray("data.cards", FixedPositionShowManager.FixedPositionCard.class);
        // When the answer has no cards, nothing is converted and slot 0 stays null.
        if (cards != null) {
            for (FixedPositionShowManager.FixedPositionCard card : cards) {
                card.articleListEntityList = toArticleList(card.articles, -1);
            }
        }
        FixedPositionShowManager.RecommendTordaria recommend =
                response.getData("data.recommendTordaria", FixedPositionShowManager.RecommendTordaria.class);
        // Callers read slot 0 as the card list and slot 1 as the RecommendTordaria, and must cast
        // each.
        return new Object[]{cards, recommend};
    }
}
