/*
 * Collects static helpers for the advert module: URL building for click and tracking links,
 * visibility and lifecycle checks on views and activities, parsing of colors and sizes from config
 * strings, time-window checks for ad items, and network state queries. On the tracking path,
 * buildTrackUrl fills the template, then calls appendParams and buildUrlAndParamsIfNeed, which
 * adds the creation time, the ad version parameter and the full request URL for internal hosts.
 * setScrollDuration installs FixedSpeedScroller into a ViewPager so every page scroll takes a set
 * time.
 */
package cn.callalin.android.sdk.advert.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import cn.callalin.android.core.api.request.url.RequestUrlBuilder;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.config.RemoteConfigManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.RedDotInfo;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.track.TrackType;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public final class AdvertUtils {
    /**
     * Shared formatter that formatTime uses for the full date and time in the default locale.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Reused output buffer for getLocationOnScreen in isVisible; it holds the last x and y
     * measured.
     */
    public static int[] location = new int[2];

    /**
     * True only for a non-empty URL that contains a fixed host fragment, compared in lower case.
     */
    public static boolean isCallalinUrl(String clickUrl) {
        return !StringUtils.isEmpty(clickUrl) &&
                clickUrl.toLowerCase().contains(".nav.sample.example");
    }

    /**
     * Builds a text dump of each item's red dot state, one line per item, headed by the ad's cache
     * and check times. Returns null for a null argument or an empty item list.
     */
    public static String getRedDotDumpString(Ad ad, AdOptions options) {
        if (ad == null || options == null) {
            return null;
        }
        List<AdItem> list = ad.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            StringBuilder sb = new StringBuilder();
            sb.append("==cacheTime:").append(ad.getCacheTime()).append("\r\n")
                    .append("==checkTime:").append(ad.getCheckTime()).append("\r\n");
            int index = 0;
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
            for (AdItem item : list) {
                // A handler is created for each item only to compute its red dot info under the
                // given options.
                AdItemHandler adItemHandler = new AdItemHandler(0, ad, item, options);
                RedDotInfo redDotInfo = adItemHandler.getRedDotInfo();
                if (redDotInfo != null) {
                    // Seconds since the last click. The value is printed only when a click time is
                    // recorded; otherwise a placeholder is printed.
                    int timeDif = (int) (System.currentTimeMillis() - redDotInfo.getLastClickTime()) / 1000;
                    sb.append(index).append("，show：").append(redDotInfo.shouldShow())
                            .append("，interval：").append(redDotInfo.getIntervalSecond())
                            .append("，label:").append(redDotInfo.getText())
                            .append("，lastClick:").append(redDotInfo.getLastClickTime() == 0 ? "无" : format.format(redDotInfo.getLastClickTime())).append("，skipSecond:")
                            .append(redDotInfo.getLastClickTime() == 0 ? "无" : timeDif).append("\r\n");
                } else {
                    sb.append(index).append("，无红点").append("\r\n");
                }
                index++;
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * A shown view counts as visible when its top-left corner lies on screen; inside a ViewPager,
     * the pager's corner is used instead. Example: on a 1080 by 1920 screen, a corner at (1080, 0)
     * is off screen because x must be below 1080.
     */
    public static boolean isVisible(View view) {
        if (view != null && view.isShown()) {
            // A view with no parent returns false.
            View parent = (View) view.getParent();
            if (parent != null) {
                if (parent instanceof ViewPager) {
                    parent.getLocationOnScreen(location);
                } else {
                    view.getLocationOnScreen(location);
                }
                int screenWidth = CoreConfig.getContext().getResources().getDisplayMetrics().widthPixels;
                int screenHeight = CoreConfig.getContext().getResources().getDisplayMetrics().heightPixels;
                return location[0] >= 0 && location[1] >= 0
                        && location[0] < screenWidth && location[1] < screenHeight;
            }
        }
        return false;
    }

    /**
     * A null activity counts as closed. From API 17 a destroyed activity also counts; on earlier
     * versions only finishing is checked.
     */
    public static boolean isClosed(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isFinishing() || activity.isDestroyed();
        }
        return activity.isFinishing();
    }

    /**
     * 获取有背景颜色的圆型bitmap
     */
    public static Bitmap circleColorBitmap(int color, int d) {
        // Example: d = 40 gives r = 20, so a rounded rectangle with corner radius 20 over a 40 by
        // 40 bitmap draws a full circle in the color on a transparent background.
        int r = d / 2;
        // 创建一个d*d的bitmap
        Bitmap bitmap = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // 画笔
        Paint paint = new Paint();
        float left = 0;
        float right = d;
        float top = 0;
        float bottom = d;

        // 创建的bitmap大小
        Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);

        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the bitmap to fully transparent before the circle is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        return bitmap;
    }

    /**
     * Returns a clone of ad whose item list holds only adItem. If the clone's list is null or
     * empty, the clone is returned as it is; null arguments return null.
     */
    public static Ad getSingleAdItemAd(Ad ad, AdItem adItem) {
        if (ad == null || adItem == null) {
            return null;
        }
        Ad singleItemAd = ad.cloneInstance();
        if (CollectionUtils.isNotEmpty(singleItemAd.getList())) {
            singleItemAd.getList().clear();
            singleItemAd.getList().add(adItem);
        }
        return singleItemAd;
    }

    public static String buildFullUrl(String url) {
        // Delegates to RequestUrlBuilder with an empty first argument and a fixed advert host.
        return RequestUrlBuilder.buildUrl("", url, "advert.sample.example", null);
    }

    /**
     * Opens the URL through an ACTION_VIEW intent only if some activity can resolve it and the
     * current activity exists and is not finishing. Returns whether the activity was started.
     */
    public static boolean handleByActivity(String clickUrl) {
        if (!StringUtils.isEmpty(clickUrl)) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            i.setData(Uri.parse(clickUrl));
            PackageManager manager = CoreConfig.getContext().getPackageManager();
            if (i.resolveActivity(manager) != null) {
                Activity activity = CoreConfig.getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.startActivity(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies only width and height; a null source gives wrap_content in both.
     */
    public static ViewPager.LayoutParams convertToPagerLp(ViewGroup.LayoutParams lp) {
        ViewPager.LayoutParams pagerLp = new ViewPager.LayoutParams();
        if (lp == null) {
            pagerLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            pagerLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            pagerLp.width = lp.width;
            pagerLp.height = lp.height;
        }
        return pagerLp;
    }

    public static String formatTime(long millisTime) {
        return sdf.format(new Date(millisTime));
    }

    /**
     * Replaces the pager's scroller with one that scrolls for a fixed duration
     */
    public static void setScrollDuration(int scrollerDurationMs, ViewPager viewPager) {
        // Reflection reaches the private mScroller field of ViewPager. Any failure is printed and
        // the pager keeps its original scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setmDuration(scrollerDurationMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        /**
         * The interpolator computes (t - 1)^5 + 1, a quintic ease-out: t = 0 gives 0, t = 0.5
         * gives 0.96875 and t = 1 gives 1, so most of the distance is covered early.
         */
        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1;
                }
            });
        }

        /**
         * Scroll time in milliseconds applied to every scroll. It defaults to 1500 until
         * setmDuration changes it.
         */
        private int mDuration = 1500;

        /**
         * The requested duration is replaced by mDuration, which is what fixes the page scroll
         * time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 3 dp at density 1.5 is 4.5, and
     * adding 0.5 gives 5 px.
     */
    public static int getPxByDipReal(int dip) {
        float scale = CoreConfig.getContext().getResources()
                .getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Parses strings of the form rgba(R,G,B,A), with A as a fraction from 0 to 1. Anything that
     * does not start with rgba returns defaultColor.
     */
    public static int parseRGBAColor(String colorStr, int defaultColor) throws Exception {
        if (StringUtils.isNotEmpty(colorStr) && colorStr.startsWith("rgba")) {
            // Takes the text between the first '(' and the last character, which is expected to be
            // ')'.
            String rgba = colorStr.substring(colorStr.indexOf("(") + 1, colorStr.length() - 1);
            String[] components = rgba.split(",");
            if (components.length == 4) {
                int result = defaultColor;
                try {
                    int r = Integer.parseInt(components[0]);
                    int g = Integer.parseInt(components[1]);
                    int b = Integer.parseInt(components[2]);
                    float a = Float.parseFloat(components[3]);
                    // Alpha is scaled to 0..255 and truncated: rgba(255,0,0,0.5) gives alpha 127.
                    result = Color.argb((int) (a * 255), r, g, b);
                } catch (Exception e) {
                    Excep.throwOrFire(null,
                            new RuntimeException("Parse color '" + colorStr + "' error," +
                                    "one of color component value incorrect! Please follow web color format:rgba(R,G,B,A).", e));
                }
                // If throwOrFire returns instead of throwing, result still holds defaultColor.
                return result;
            } else {
                Excep.throwOrFire(null,
                        new RuntimeException("Parse color '" + colorStr + "' error," +
                                "length of color component is not 4.Please follow web color format:rgba(R,G,B,A)."));
            }
        }
        return defaultColor;
    }

    public static int parseRGBAColor(String colorStr) throws Exception {
        // The default is -1, which as an ARGB int is opaque white.
        return parseRGBAColor(colorStr, -1);
    }

    /**
     * Percent values scale defaultValue, with either the ASCII or the full-width percent sign: 50%
     * with defaultValue 720 gives 360. auto maps to WRAP_CONTENT, and anything else is parsed as
     * an int.
     */
    public static int parseSize(String size, int defaultValue) {
        if (size.contains("%") || size.contains("％")) {
            double percent = MiscUtils.parseDouble(size.replace("%", "")
                    .replace("％", ""), 100);
            double ratio = percent / 100;
            return (int) (ratio * defaultValue);
        } else if ("auto".equals(size)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return MiscUtils.parseInt(size, defaultValue);
        }
    }

    /**
     * Items without a condition are always valid. Otherwise the current time must lie between the
     * start time and the expiry, both inclusive, with an expiry of zero or less meaning no expiry.
     * Both the day list and the hour list must also match.
     */
    public static boolean isAdItemTimeValid(AdItem adItem) {
        if (adItem.getCondition() != null) {
            long expiredTime = adItem.getExpiredTime() > 0 ? adItem.getExpiredTime() : Long.MAX_VALUE;
            if (System.currentTimeMillis() >= adItem.getStartTime()
                    && System.currentTimeMillis() <= expiredTime) {
                if (isRightDay(adItem.getCondition().getDaylist()) && isRightHour(adItem.getCondition().getHourlist())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A null or empty list allows every day; otherwise today must fall on one of the listed
     * yyyy-MM-dd dates.
     */
    private static boolean isRightDay(List<String> daylist) {
        if (daylist == null || daylist.size() == 0) {
            return true;
        }
        Date currentDate = Calendar.getInstance().getTime();
        for (int i = 0; i < daylist.size(); i++) {
            if (DateUtils.isSameDay(currentDate, DateUtils.parseDate(daylist.get(i), "yyyy-MM-dd"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list allows every hour; otherwise the current hour of day, 0 to 23, must
     * equal one of the entries.
     */
    private static boolean isRightHour(List<Integer> hourList) {
        if (hourList == null || hourList.size() == 0) {
            return true;
        }
        for (int i = 0; i < hourList.size(); i++) {
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hourList.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty template is returned unchanged, and a click with no final URL gives an empty
     * string. Otherwise the final URL is URL-encoded and gets the extra parameters. The ${action}
     * and ${url} placeholders are filled, &${hostinfo} is removed, and buildUrlAndParamsIfNeed
     * finishes the result.
     */
    public static String buildTrackUrl(String template, TrackType actionType, String finalUrl, long requestTime, List<AdItemHandler.KeyValue> keyValues) {
        String track = template;
        if (StringUtils.isNotEmpty(template)) {
            if (!(StringUtils.isEmpty(finalUrl) && actionType == TrackType.Click)) {
                finalUrl = UrlUtils.encode(finalUrl, "UTF-8");
                // Parameters are appended after encoding, so their separators stay literal in the
                // value substituted into ${url}.
                finalUrl = appendParams(finalUrl, keyValues);
                track = template.replace("${action}", actionType.getType())
                        .replace("${url}", finalUrl)
                        .replace("&${hostinfo}", "");
                track = buildUrlAndParamsIfNeed(track, requestTime);
            } else {
                track = "";
            }
        }
        return track;
    }

    /**
     * Joins the non-null pairs as key=value with '&', then appends them with '?' or '&' depending
     * on whether the URL already has a query. Example: a?x=1 with k=v and m=n becomes
     * a?x=1&k=v&m=n.
     */
    public static String appendParams(String url, List<AdItemHandler.KeyValue> keyValues) {
        if (!StringUtils.isEmpty(url) && !CollectionUtils.isEmpty(keyValues)) {
            StringBuilder finalParamStr = new StringBuilder();
            for (AdItemHandler.KeyValue pair : keyValues) {
                if (pair != null) {
                    finalParamStr.append(pair.getKey()).append("=").append(pair.getValue());
                    finalParamStr.append("&");
                }
            }
            // Drops the trailing '&' left by the loop.
            finalParamStr = new StringBuilder(finalParamStr.substring(0, finalParamStr.length() - 1));
            if (url.contains("?")) {
                url = url + "&" + finalParamStr;
            } else {
                url = url + "?" + finalParamStr;
            }
        }
        return url;
    }

    /**
     * For internal URLs, the creation time is appended first, then adver=3, and only then is the
     * full request URL built from the result. External URLs come back unchanged.
     */
    public static String buildUrlAndParamsIfNeed(String url, long requestTime) {
        url = appendCreateTime(requestTime, url);
        if (RemoteConfigManager.getInstance().isInternalUrl(url)) {
            url = appendAdVer(url);
            url = buildFullUrl(url);
        }
        return url;
    }

    private static String appendAdVer(String url) {
        if (url.contains("?")) {
            url = url + "&" + "adver=3";
        } else {
            url = url + "?" + "adver=3";
        }
        return url;
    }

    private static String appendCreateTime(long requestTime, String url) {
        // Added only for internal URLs with a positive request time.
        if (RemoteConfigManager.getInstance().isInternalUrl(url) && requestTime > 0) {
            if (url.contains("?")) {
                url = url + "&" + "adCreateTime=" + requestTime;
            } else {
                url = url + "?" + "adCreateTime=" + requestTime;
            }
        }
        return url;
    }

    /**
     * True only when the Wi-Fi network info exists and reports connected. A null context or
     * missing Wi-Fi info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Uses the active network and reports whether it is available rather than connected. A null
     * context or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

}
