/*
 * An empty deprecated class; it declares no fields or methods.
 */
package cn.callalin.android.sdk.advert.track;

@Deprecated
public class AdvertTrackOptions {
}
