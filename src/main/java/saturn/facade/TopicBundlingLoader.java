/*
 * Looks up a remote strategy for the topic detail page, keyed by DETAIL_STRATEGY_KEY, the topic id
 * and its version, through RuleIdProvider, and parses its JSON content into
 * TopicDetailBundlingData.
 */
package saturn.facade;

import app.moon.RuleIdProvider;

import android.text.TextUtils;

import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.saturn.api.data.detail.TopicDetailBundlingData;

import com.alibaba.fastjson.JSON;

import bundling.BundlingRequest;

public class TopicBundlingLoader {
    public static final String DETAIL_STRATEGY_KEY = "sq-xiangqingye";

    public static TopicDetailBundlingData load(int topicId, int topicVersion) {
        BundlingRequest request = new BundlingRequest(DETAIL_STRATEGY_KEY, topicId,  topicVersion);
        try {
            // Null results when the rule does not apply, when there is no strategy, when its
            // content is empty, or when any Exception is thrown while fetching or parsing.
            if (RuleIdProvider.getInstance().shouldApply(RuleIdProvider.getContext(), request)) {
                AppStrategy strategy = RuleIdProvider.getInstance().getStrategy(request);
                if (strategy != null && !TextUtils.isEmpty(strategy.getContent())) {
                    return JSON.parseObject(strategy.getContent(), TopicDetailBundlingData.class);
                }
            }
        } catch (Exception e) {
            // an unavailable or malformed strategy means no bundling data
        }
        return null;
    }
}
