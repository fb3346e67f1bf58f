/*
 * Opens a topic category's club page by handing a navigation url that carries the category id to
 * RedirectUtils.navigate.
 */
package cn.callalin.android.qichetoutiao.lib.card;

import cn.callalin.android.core.activity.RedirectUtils;

/**
 * Opens the community card (club page) of a topic category.
 */
public class CardLauncher {

    private CardLauncher() {
    }

    public static void launch(long categoryId) {
        RedirectUtils.navigate("http://saturn.nav.sample.example/club?id=" + categoryId);
    }
}
