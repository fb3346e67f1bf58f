/*
 * Keeps a list of fixed-position cards fetched from a remote API and splices them into a news
 * article list at each card's configured position. loadPositions fetches through PositionLoadTask,
 * whose applyData replaces the card list and, when we-media recommendation data comes back, adds a
 * synthetic we-media card placed by position. insertCards then strips earlier fixed entries from
 * items and, for each card, builds optional splitter, header and article entries and adds them
 * into lists, shifting each position by what earlier cards added. The static tordaRiaShown map is
 * shared by every instance and records, per channel, that a we-media card was placed, so later
 * calls skip it.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.LocalDataManager;
import cn.callalin.android.qichetoutiao.lib.api.FixedPositionApi;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FixedPositionShowManager {
    /**
     * insertCards walks this list in list order and reads it by index; applyData replaces its
     * contents or adds the synthetic we-media card.
     */
    private CopyOnWriteArrayList<FixedPositionCard> fixdCards = new CopyOnWriteArrayList<>();
    /**
     * Starts as an empty instance and is overwritten only when a response carries a second,
     * non-null element.
     */
    private RecommendTordaria recommendTordaria = new RecommendTordaria();
    /**
     * Keyed by channel id; set to true once a we-media card's articles are added for that channel,
     * and nothing in this class removes entries.
     */
    public static HashMap<Long, Boolean> tordaRiaShown = new HashMap<>();

    /**
     * Runs requestData and applyData directly on the calling thread rather than through the task's
     * request/onApiSuccess path; any exception is logged and swallowed, leaving the previous cards
     * in place.
     */
    public void loadPositions() {
        try {
            PositionLoadTask task = new PositionLoadTask(this);
            task.applyData(task.requestData());
        } catch (Exception e) {
            LogUtils.d("loadPositionArticles", e.getMessage());
        }
    }

    /**
     * Returns 0 unless both fixdCards and lists are non-empty. Otherwise it edits items and lists
     * in place and returns lists.size() plus fixdCards.size(), taken before any insertion: 20
     * articles and 3 cards return 23, however many entries are actually added.
     */
    public int insertCards(List<ArticleListEntity> items, List<ArticleListEntity> lists, long channelId) {
        if (!cn.callalin.android.core.utils.CollectionUtils.isEmpty(fixdCards) && !cn.callalin.android.core.utils.CollectionUtils.isEmpty(lists)) {
            int totalAdd = lists.size() + fixdCards.size();
            List<ArticleListEntity> removeList = new ArrayList<>();
            // Entries flagged isRecommendFixd by an earlier call are taken out of items so fixed
            // entries do not pile up across calls.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isRecommendFixd) {
                    removeList.add(items.get(i));
                }
            }
            items.removeAll(removeList);
            // Holds the dataList size of each card with a non-negative position, so later cards
            // can shift their target index.
            List<Integer> innerItemSizes = new ArrayList<>();
            for (int i = 0; i < fixdCards.size(); i++) {
                if (fixdCards.get(i) != null && !cn.callalin.android.core.utils.CollectionUtils.isEmpty(fixdCards.get(i).articleListEntityList)) {
                    // Skips a we-media card only when this channel is already marked true in
                    // tordaRiaShown; non-we-media cards always pass.
                    if (tordaRiaShown.get(channelId) == null || !(tordaRiaShown.get(channelId) instanceof Boolean) || !tordaRiaShown.get(channelId) || !fixdCards.get(i).isTordaRia) {
                        int insertPosition = fixdCards.get(i).position;
                        // A negative position skips the card entirely, and nothing is recorded in
                        // innerItemSizes for it.
                        if (insertPosition >= 0) {
                            List<ArticleListEntity> dataList = new ArrayList<>();
                            //头部inserted标志
                            boolean inserted = false;
                            // A leading type-42 entry with id -2000 is flagged isRecommendFixd so
                            // the next call's strip removes it.
                            if ("big".equals(fixdCards.get(i).splitter)) {
                                ArticleListEntity bigSplitter = new ArticleListEntity();
                                bigSplitter.setArticleId(-2000L);
                                bigSplitter.isRecommendFixd = true;
                                bigSplitter.setType(42);
                                dataList.add(bigSplitter);
                                inserted = true;
                            }

                            // The header entity is always created and gets a tag, but it goes into
                            // dataList only when the header type is 1 or 2.
                            ArticleListEntity entity = new ArticleListEntity();
                            if (fixdCards.get(i).header != null) {
                                if (fixdCards.get(i).header.type == 1) {
                                    entity.setArticleId(-2000L);
                                    entity.isRecommendFixd = true;
                                    entity.setType(41);
                                    entity.setAvatar(fixdCards.get(i).header.logo);
                                    entity.setSource(fixdCards.get(i).header.title);
                                    entity.setLabelTitle(fixdCards.get(i).header.label);
                                    entity.navProtocol = fixdCards.get(i).header.navProtocol;
                                    dataList.add(entity);
                                } else if (fixdCards.get(i).header.type == 2) {
                                    entity.setArticleId(-2000L);
                                    entity.isRecommendFixd = true;
                                    entity.setType(40);
                                    entity.setAvatar(fixdCards.get(i).header.logo);
                                    entity.setLabelTitle(fixdCards.get(i).header.label);
                                    entity.setCoverImage(fixdCards.get(i).header.coverImage);
                                    entity.setSource(fixdCards.get(i).header.title);
                                    entity.setContent(fixdCards.get(i).header.imageTitle);
                                    entity.navProtocol = fixdCards.get(i).header.navProtocol;
                                    dataList.add(entity);
                                }
                            }
                            // The tag becomes "<lead>:<count>", where lead is -1 with a leading
                            // splitter and 0 without, and count is the article count plus 1 for a
                            // trailing splitter. A big splitter with 3 articles gives "-1:4".
                            entity.tag = inserted ? "-1" : "0";

                            if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(fixdCards.get(i).articleListEntityList)) {
                                for (int j = 0; j < fixdCards.get(i).articleListEntityList.size(); j++) {
                                    // Only articles of non-we-media cards are flagged for later
                                    // stripping; every card's articles get isShowNoInteresting set
                                    // to false.
                                    if (!fixdCards.get(i).isTordaRia) {
                                        fixdCards.get(i).articleListEntityList.get(j).isRecommendFixd = true;
                                    }
                                    fixdCards.get(i).articleListEntityList.get(j).isShowNoInteresting = false;
                                }
                                dataList.addAll(fixdCards.get(i).articleListEntityList);
                                if (fixdCards.get(i).isTordaRia) {
                                    tordaRiaShown.put(channelId, true);
                                }
                            }
                            // On a we-media card the trailing splitter is not flagged
                            // isRecommendFixd, so the next call's strip of items leaves it.
                            boolean inserted2 = false;
                            if ("big".equals(fixdCards.get(i).splitter)) {
                                ArticleListEntity bigSplitter = new ArticleListEntity();
                                if (fixdCards.get(i).isTordaRia) {
                                    if (fixdCards.get(i).isTordaRia) {
                                        tordaRiaShown.put(channelId, true);
                                    }
                                } else {
                                    bigSplitter.isRecommendFixd = true;
                                }
                                bigSplitter.setType(42);
                                dataList.add(bigSplitter);
                                inserted2 = true;
                            }

                            entity.tag = entity.tag + ":" + ((inserted2 ? 1 : 0) + fixdCards.get(i).articleListEntityList.size());

                            // Each earlier card moves the target by its size minus one. If the
                            // first card added 5 entries, a second card at position 8 goes to 8 +
                            // 5 - 1 = 12.
                            for (int k = 0; k < innerItemSizes.size(); k++) {
                                insertPosition = insertPosition + innerItemSizes.get(k) - 1;
                            }

                            // A target past the end of lists drops the card, but its size is still
                            // recorded below and shifts the later cards.
                            if (insertPosition <= lists.size()) {
                                // Drops the leading type-42 entry when the entry just before the
                                // insert point is also type 42, so two in a row do not appear.
                                if (dataList.size() > 0
                                        && dataList.get(0).getType() == 42
                                        && insertPosition - 1 >= 0
                                        && insertPosition - 1 < lists.size() && lists.get(insertPosition - 1).getType() == 42) {
                                    dataList.remove(0);
                                }
                                lists.addAll(insertPosition, dataList);
                            }
                            innerItemSizes.add(dataList.size());
                        }
                    }
                }
            }
            // lists is non-empty here because the guard required it and the loop only adds, so
            // reading the last entry cannot fail; a trailing type-42 entry is removed.
            ArticleListEntity checkLastEntity = lists.get(lists.size() - 1);
            if (checkLastEntity.getType() == 42) {
                lists.remove(lists.size() - 1);
            }
            return totalAdd;
        }
        return 0;
    }

    /**
     * ApiContextTask carries the manager, and get() hands it back inside applyData.
     */
    private static class PositionLoadTask extends ApiContextTask<FixedPositionShowManager, Object[]> {
        public PositionLoadTask(FixedPositionShowManager params) {
            super(params);
        }

        @Override
        public Object[] request() throws Exception {
            return requestData();
        }

        @Override
        public void onApiSuccess(Object[] result) {
            applyData(result);
        }

        public Object[] requestData() throws Exception {
            return new FixedPositionApi().getFixedPositionData();
        }

        /**
         * result[0] holds the card list and result[1] the RecommendTordaria. An empty card list
         * keeps the cards from before.
         */
        public void applyData(Object[] result) {
            // result must be non-null and have at least two elements; an empty card list keeps the
            // old cards, but the we-media steps below still run.
            FixedPositionShowManager manager = get();
            if (result[0] != null) {
                List<FixedPositionCard> list = (List<FixedPositionCard>) result[0];
                if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(list)) {
                    manager.fixdCards.clear();
                    manager.fixdCards.addAll(list);
                }
            }
            // We-media items whose id LocalDataManager reports under kind 4 are dropped, then the
            // list is capped at 10: with 14 items of which 2 exist, 12 remain and the first 10 are
            // kept.
            if (result[1] != null) {
                manager.recommendTordaria = (RecommendTordaria) result[1];
                if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(manager.recommendTordaria.itemList)) {
                    List<TordariaItem> removeList = new ArrayList<>();
                    for (int i = 0; i < manager.recommendTordaria.itemList.size(); i++) {
                        if (LocalDataManager.getInstance().exists(String.valueOf(manager.recommendTordaria.itemList.get(i).tordaRiaId), 4)) {
                            removeList.add(manager.recommendTordaria.itemList.get(i));
                        }
                    }
                    manager.recommendTordaria.itemList.removeAll(removeList);
                    if (manager.recommendTordaria.itemList.size() > 10) {
                        manager.recommendTordaria.itemList = manager.recommendTordaria.itemList.subList(0, 10);
                    }
                }
                // With no cards, a single we-media card with a big splitter is built; its one
                // placeholder entry has id -2000, display type 44 and the card itself as tag.
                if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(manager.fixdCards)) {
                    FixedPositionCard card = new FixedPositionCard();
                    card.isTordaRia = true;
                    card.position = manager.recommendTordaria.position;
                    ArticleListEntity entity = new ArticleListEntity();
                    entity.setProfileDisplayType(44);
                    entity.setArticleId(-2000L);
                    entity.tag = card;
                    card.articleListEntityList = new ArrayList<>();
                    card.articleListEntityList.add(entity);
                    card.splitter = FixedPositionCard.SPLIT_BIG;
                    manager.fixdCards.add(card);
                } else {
                    // When the we-media position is at or before the first card, the we-media
                    // card goes first, with a big splitter, and no slim card is added.
                    if (manager.recommendTordaria.position <= manager.fixdCards.get(0).position) {
                        FixedPositionCard card = new FixedPositionCard();
                        card.isTordaRia = true;
                        card.position = manager.recommendTordaria.position;
                        ArticleListEntity entity = new ArticleListEntity();
                        entity.setProfileDisplayType(44);
                        entity.setArticleId(-2000L);
                        entity.tag = card;
                        card.articleListEntityList = new ArrayList<>();
                        card.articleListEntityList.add(0, entity);
                        card.splitter = FixedPositionCard.SPLIT_BIG;
                        manager.fixdCards.add(0, card);
                        return;
                    }

                    // For cards at 2, 6 and 10 and a we-media position of 7, wIndex ends at 2,
                    // before the card at 10; if every card is earlier, it equals the size and the
                    // card is appended.
                    int position = manager.recommendTordaria.position;
                    int wIndex = 0;
                    // wIndex stops at the first card whose position is not before the we-media
                    // position, so the slim card is inserted ahead of it.
                    for (; wIndex < manager.fixdCards.size(); wIndex++) {
                        if (manager.fixdCards.get(wIndex).position >= position) {
                            break;
                        }
                    }

                    FixedPositionCard card = new FixedPositionCard();
                    card.isTordaRia = true;
                    card.position = manager.recommendTordaria.position;
                    ArticleListEntity entity = new ArticleListEntity();
                    entity.setProfileDisplayType(44);
                    entity.setArticleId(-2000L);
                    // Unlike the cards above, this card's entry tag is the RecommendTordaria object
                    // rather than the card.
                    entity.tag = manager.recommendTordaria;
                    card.articleListEntityList = new ArrayList<>();
                    card.articleListEntityList.add(entity);
                    // insertCards checks only for "big", so a slim card adds no splitter entries.
                    card.splitter = FixedPositionCard.SPLIT_SLIM;
                    manager.fixdCards.add(wIndex, card);
                }
            }
        }
    }

    /**
     * insertCards reads articleListEntityList, position, header, splitter and isTordaRia; articles
     * is not read in this class.
     */
    public static class FixedPositionCard implements Serializable {
        public static final String SPLIT_BIG = "big";
        public static final String SPLIT_SLIM = "slim";
        public List<RemoteArticleListEntity> articles;
        public int position;
        public FixedPositionHeader header;
        public String splitter;
        /**
         * Transient, so Java serialization leaves this list out and a deserialized card has it
         * null.
         */
        public transient List<ArticleListEntity> articleListEntityList;
        public boolean isTordaRia;
    }

    /**
     * insertCards renders a header entry only for type 1 or 2; any other type adds none.
     */
    public static class FixedPositionHeader implements Serializable {
        public String label;
        public String title;
        public String logo;
        public int type;
        public String navProtocol;
        public String coverImage;
        public String imageTitle;
    }

    public static class RecommendTordaria implements Serializable {
        public int position;
        public String label;
        public String logo;
        public String title;
        public List<TordariaItem> itemList;
    }

    /**
     * tordaRiaId is the value checked against LocalDataManager when applyData filters items.
     */
    public static class TordariaItem implements Serializable {
        public String logo;
        public String tordaRiaName;
        public long tordaRiaId;
        public int subscribeCount;
        public String navProtocol;
    }
}
