/*
 * Colours, plus a deprecated cover flag, that flow ad item views read from their UI config.
 */
package cn.callalin.android.sdk.advert.ad;

public interface AdItemFlowUIConfig extends UIConfig {

    int getTitleTextColor();

    int getContentTextColor();

    int getSpreadTextColor();

    int getImageCoverColor();

    @Deprecated
    boolean showCover();

    int getBackgroundColor();

    int getDividerColor();
}
