/*
 * Data holder for the flash sale card, plus the size rule that FlashSaleGoodsView relies on.
 */
package cn.callalin.calmetec.tbk.model;

import java.util.List;

/**
 * The flash sale: its title, the link of "more" and its goods. It shows three goods at a time, so
 * it is usable only with three or more.
 */
public class GoodsModel {
    /**
     * FlashSaleGoodsView shows this many goods per side; with twice as many (6) it fills a second
     * side as well.
     */
    public static final int GOODS_PER_SIDE = 3;

    private String title;
    private String rightLink;
    private List<GoodsEntity> goods;

    /**
     * Null and short lists are both invalid: 2 goods gives false, 3 or more gives true.
     * FlashSaleGoodsView.updateView reads indexes 0 to 2 directly, so check this before calling
     * it.
     */
    public boolean isDataValid() {
        return goods != null && goods.size() >= GOODS_PER_SIDE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightLink() {
        return rightLink;
    }

    public void setRightLink(String rightLink) {
        this.rightLink = rightLink;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }
}
