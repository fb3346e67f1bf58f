/*
 * Lets a pager page read the header's geometry and the index of the page shown, and show or
 * dismiss the promotion box.
 */
package tordaria;

/**
 * The host of a self-media page's pager: where its pages start, the header above them, the page
 * shown, and the promotion box it shows or hides.
 */
public interface PagerAdHost {

    int getPagerTop();

    int getHeaderHeight();

    int getCurrentIndex();

    void showAd();

    void dismissAd();
}
