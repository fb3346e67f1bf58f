/*
 * Static helpers shared across the app's screens: they turn prices, mileage, times, scores and
 * numeric text into display strings, switch a screen between content, loading, error and empty
 * layouts, check text, phone numbers and installed app versions, and build analytics event names
 * from the entrances held in Constant. None of them keeps state; the only shared data is read from
 * Constant and UserDnaInfoPrefs. checkAppInstalled relies on compareVersion, and judgeMoon relies
 * on checkAppInstalled before it offers an install through MoonManager.
 */
package cn.callalin.bitauto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.EncodeUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.view.ConfirmDialog;

import com.nineoldandroids.view.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public static String formatPrice(int salePrice){
        return formatPrice(Float.valueOf(salePrice), 0f, false, null, null);
    }
    public static String formatPrice(Float salePrice){
        return formatPrice(salePrice, 0f, false, null, null);
    }

    public static String formatPrice(Float salePrice, Float marketPrice){
        return formatPrice(salePrice, marketPrice, false, null, null);
    }

    public static String formatPrice(Float salePrice, Float marketPrice, String split){
        return formatPrice(salePrice, marketPrice, false, split, null);
    }

    public static String formatPrice(Float salePrice, Float marketPrice, String split, String defaultPrice){
        return formatPrice(salePrice, marketPrice, false, split, defaultPrice);
    }

    /**
     * Builds a price in units of 万 from two figures: both are rounded half-up to two places and
     * trailing zeros are dropped. For example, 12.345f and 15f give "12.35~15万". With
     * isSalePriceFrom set, the market price is never printed and only adds 起, giving "12.35万起".
     * Null, zero and negative figures are left out, and when nothing is printed the result is
     * defaultStart, or 暂无数据 if that is null.
     */
    public static String formatPrice(Float salePrice, Float marketPrice, boolean isSalePriceFrom, String split, String defaultStart){

        if(salePrice == null){
            salePrice = 0f;
        }
        if(marketPrice == null){
            marketPrice = 0f;
        }
        // Equal prices collapse to a single figure, so 12f and 12f give "12万" rather than
        // "12~12万".
        if(salePrice.equals(marketPrice)){
            marketPrice = 0f;
        }
        DecimalFormat decimalFormat=new DecimalFormat("#.##");//最多保留2位小数
        StringBuilder sbPrice = new StringBuilder();
        if(salePrice > 0f){
            // Going through BigDecimal with HALF_UP rounds the exact float value, so 12.345f,
            // stored slightly above 12.345, becomes 12.35.
            sbPrice.append(decimalFormat.format(new BigDecimal(salePrice).setScale(2, RoundingMode.HALF_UP)));
        }
        if(!isSalePriceFrom && marketPrice > 0f){
            if(sbPrice.length() > 0){
                // The separator appears only between two figures, so a market price shown alone
                // carries no leading "~".
                sbPrice.append(TextUtils.isEmpty(split) ? "~" : split);
            }
            sbPrice.append(decimalFormat.format(new BigDecimal(marketPrice).setScale(2, RoundingMode.HALF_UP)));
        }
        if(sbPrice.length() > 0){
            sbPrice.append("万");
            if(isSalePriceFrom && marketPrice > 0f){
                sbPrice.append("起");
            }
        }
        return sbPrice.length() == 0 ? (defaultStart == null ? "暂无数据" : defaultStart) : sbPrice.toString();
    }

    /**
     * The four state methods each set the three optional layouts so that at most one is visible,
     * and any of the layouts may be null. This one hides all three and zeroes the content alpha.
     */
    public static void clearState(final LinearLayout contentLayout, final LinearLayout errorLayout, final LinearLayout nullLayout) {
        if (contentLayout != null) {
            ViewHelper.setAlpha(contentLayout, 0);
            contentLayout.setVisibility(View.GONE);
        }
        if (nullLayout != null) {
            nullLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the content layout, opaque and on a transparent background, while the error and empty
     * views are hidden.
     */
    public static void loadingState(final LinearLayout contentLayout, final LinearLayout errorLayout, final LinearLayout nullLayout) {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(contentLayout.getResources().getColor(android.R.color.transparent));
            ViewHelper.setAlpha(contentLayout, 1);
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (nullLayout != null) {
            nullLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the error layout. The listener is re-attached on every call, so the latest one
     * replaces the earlier one.
     */
    public static void netErrrorState(final LinearLayout contentLayout, final LinearLayout errorLayout, final LinearLayout nullLayout, View.OnClickListener onClickListener) {
        if (contentLayout != null) {
            ViewHelper.setAlpha(contentLayout, 0);
            contentLayout.setVisibility(View.GONE);
        }
        if (nullLayout != null) {
            nullLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(onClickListener);
        }
    }

    /** As above, with the retry given as a Runnable run on a tap on the error view. */
    public static void netErrrorState(final LinearLayout contentLayout, final LinearLayout errorLayout, final LinearLayout nullLayout, final Runnable onRetry) {
        // onRetry is dereferenced only when the user taps, so a null Runnable fails at tap time
        // rather than here.
        netErrrorState(contentLayout, errorLayout, nullLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry.run();
            }
        });
    }

    /**
     * Shows only the empty-data layout.
     */
    public static void noDataState(final LinearLayout contentLayout, final LinearLayout errorLayout, final LinearLayout nullLayout) {
        if (contentLayout != null) {
            ViewHelper.setAlpha(contentLayout, 0);
            contentLayout.setVisibility(View.GONE);
        }
        if (nullLayout != null) {
            nullLayout.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Treats null, "", whitespace-only text and the literal "null" in any case as empty. For
     * example, "  " and "NULL" both give true.
     */
    public static boolean isNullOrEmpty(String text){
        if(!"null".equalsIgnoreCase(text) && !TextUtils.isEmpty(text)){
            return TextUtils.isEmpty(text.trim());
        } else{
            return true;
        }
    }

    public static boolean isPhoneNumberValid(String phoneNum) {
        if (isNullOrEmpty(phoneNum)) {
            return false;
        } else {
            // The pattern accepts dashed groups such as 010-12345678 or 10 to 13 plain digits.
            // Because find is used, a match anywhere inside longer text is enough.
            Pattern pattern = Pattern.compile("\\d{3,4}[-]\\d{3,4}[-]\\d{3,4}|\\d{3,4}[-]\\d{7,8}|\\d{10,13}");
            Matcher matcher = pattern.matcher(phoneNum);
            return matcher.find();
        }
    }

    public static int getApiLevel(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * True when the running SDK level is at least apiLevel, for example 21 on a level 23 device.
     */
    public static boolean isCompatible(int apiLevel) {
        return android.os.Build.VERSION.SDK_INT >= apiLevel;
    }

    public static String formatMoney(int money) {
        // Uses the default locale's grouping, so 1234567 gives "1,234,567" under an English
        // locale.
        NumberFormat mFormatter=NumberFormat.getInstance();
        return mFormatter.format(money);
    }

    /**
     * 是否全为0（至少2个0）
     */
    public static boolean isTwoZero(String str){
        // "00" and "000" match, "0" does not; a null argument throws from matcher.
        String regex = "^0{2,}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    /**
     * 以0开头，后面还有数据的
     */
    public static boolean isStartZero(String str){
        // At least one leading zero, a nonzero digit, then at least one more digit: "012" matches.
        String regex = "^(0{1,})[1-9]\\d+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    /**
     * Maps blank or all-zero input ("000") to "0" and strips the leading zeros that isStartZero
     * describes, so "0012" gives "12". Other input is returned unchanged, and null throws.
     */
    public static String formatterToZero(String s) {
        if (TextUtils.isEmpty(s.toString().trim()) || isTwoZero(s.toString())) {
            s = "0";
        } else {
            String regex = "^(0{1,})[1-9]\\d+$";
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(s);
            if (m.find()) {
                s = s.substring(m.group(1).length());
            }
        }
        return s;
    }

    /**
     * Converts full-width characters to ASCII in a copy of the input: the ideographic space U+3000
     * becomes a plain space, and U+FF01 to U+FF5E shift down by 0xFEE0, so full-width Ａ (65313)
     * becomes A (65).
     */
    public static String ToDBC(String input) {  
        char[] c = input.toCharArray();  
        for (int i = 0; i < c.length; i++) {  
            if (c[i] == 12288) {  
                c[i] = (char) 32;  
                continue;  
            }  
            if (c[i] > 65280 && c[i] < 65375) c[i] = (char) (c[i] - 65248);  
        }  
        return new String(c);  
    }

    /**
     * 格式化时间
     */
    public static String formatePublishTime(long timeStampInSeconds){
        // The second argument is the current time in milliseconds; the format of the result comes
        // from MiscUtils.formatDateTime.
        String newTime = MiscUtils.formatDateTime(timeStampInSeconds, new Date().getTime());
        if(newTime.endsWith("00:00")){
            // String.replace removes every "00:00" in the text, not only the trailing one.
            newTime = newTime.replace("00:00", "");
        }
        return newTime;
    }

    /**
     * 格式化评分
     */
    public static String formateScore(String score){
        if(!isNullOrEmpty(score)){
            // A one-character score gets a decimal place, so "4" becomes "4.0". Longer or empty
            // scores are returned as given.
            if(score.length() == 1){
                score = score + ".0";
            }
        }
        return score;
    }

    public static String buildEventName(String eventName){
        // The second entrance takes priority over the first, and with neither set the name is
        // returned bare. A title "A" gives "【A】" followed by the name.
        if(Constant.instance().SECOND_ENTRANCE != null){
            eventName = "【" + Constant.instance().SECOND_ENTRANCE.title +"】" + eventName;
        } else if(Constant.instance().FIRST_ENTRANCE != null){
            eventName = "【" + Constant.instance().FIRST_ENTRANCE.title +"】" + eventName;
        }
        return eventName;
    }

    public static String buildOrderEventName(OrderEntrance orderEntrance, String eventName){
        // BuyCarDNA orders skip the entrance prefix, giving only "entranceEvent-eventName". A null
        // orderEntrance throws.
        return orderEntrance.equals(OrderEntrance.BuyCarDNA) ? orderEntrance.eventName + "-" + eventName : buildEventName(orderEntrance.eventName + "-" + eventName);
    }

    public static String encrypt(String text){
        // The bytes from CryptoUtil are text-encoded with EncodeUtils. decrypt undoes the two
        // steps in reverse order, so both must use the same DES_KEY and encoding.
        byte[] bytes = CryptoUtil.encrypt(text, Constant.instance().DES_KEY);
        return EncodeUtils.encodeToString(bytes);
    }

    public static String decrypt(String text){
        byte[] bytes = CryptoUtil.decrypt(EncodeUtils.decodeToBytes(text), Constant.instance().DES_KEY);
        // The bytes are turned into a String with the platform default charset.
        return new String(bytes);
    }

    //数组乱序
    public static <T> List<T> sortArrayRandom(List<T> list){
        // Null, empty and one-element lists come back untouched.
        if (list == null || list.size() < 2) {
            return list;
        }
        int num = list.size();
        Random random = new Random();

        T temp;
        // Each position is swapped with a random index across the whole list. The list is changed
        // in place and must support set, and the same instance is returned.
        for (int i = 0; i < num; i++) {
            int rand = random.nextInt(num);
            temp = list.get(i);
            list.set(i, list.get(rand));
            list.set(rand, temp);
        }
        return list;
    }

    /**
     * time is a duration in seconds and is cut down by integer division. For example, 7200 gives
     * 120 minutes, which is not under 60, so the result is "2小时前". Under 60 seconds gives "0分钟前",
     * and 30 days or more always gives "1个月前".
     */
    public static final String formatTime(final long time){
        //判断分钟数是否小于60
        if(time/60 < 60){
            return time/60 + "分钟前";
        } else{

            if(time/60/60 < 24){
                //判断小时是否小于24
                return time/60/60 + "小时前";
            } else{
                //其他为天
                if(time/60/60/24 < 30){
                    return time/60/60/24 + "天前";
                } else{
                    return "1个月前";
                }
            }
        }
    }

    public static final String formatMileage(final int mileage){
        DecimalFormat format = new DecimalFormat("0.0");
        // Divides by 10000 and keeps one decimal place, so 123456 gives "12.3万".
        return format.format(mileage / 10000.0f) + "万";
    }

    /**
     * 判断应用是否安装且版本不低于指定版本
     * @param ctx 上下文
     * @param packageName 应用包名
     * @param versionName 类似 6.0.0
     * @return true 为已安装
     */
    public static boolean checkAppInstalled(Context ctx, String packageName, String versionName){
        boolean isInstall = false;
        if (!TextUtils.isEmpty(packageName)){
            PackageInfo info = null;
            try {
                // getPackageInfo throws for a package that is not present, and that case returns
                // false straight away.
                info = ctx.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.d("bitauto", packageName + " not installed");
                return isInstall;
            }

            // An empty required version makes compareVersion return 1 for any non-empty installed
            // version, so any version passes.
            if (info != null && compareVersion(info.versionName, versionName) >= 0) {
                isInstall = true;
            }
        }

        return isInstall;
    }

    /**
     * 比较两个版本号
     * @param v1 版本号1
     * @param v2 版本号2
     * @return v1 大于、等于、小于 v2 时分别返回正数、0、负数；出错时返回 -1
     */
    public static int compareVersion(String v1, String v2){
        if(TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)){
            return 0;
        } else if(TextUtils.isEmpty(v1)){
            return -1;
        } else if(TextUtils.isEmpty(v2)){
            return 1;
        }
        try{
            // Segments are split on runs of non-alphanumerics. For example, "6.10.0" against "6.9"
            // compares 6 with 6, then 10 with 9, and returns 1.
            String[] list1 = v1.split("[^a-zA-Z0-9]+");
            String[] list2 = v2.split("[^a-zA-Z0-9]+");
            // The loop runs one step past the shorter list so that the longer version wins a
            // common prefix. "6.0" against "6.0.1" reaches i == 2 and returns -1.
            for(int i = 0, min = Math.min(list1.length, list2.length); i <= min; i++){
                if(i == list1.length){
                    return i == list2.length ? 0 : -1;
                } else if(i == list2.length){
                    return 1;
                }
                int i1, i2;
                try{
                    i1 = Integer.parseInt(list1[i]);
                } catch (Exception e){
                    // A segment that is not a number ranks above every number. Two such segments
                    // fall through to the string comparison below.
                    i1 = Integer.MAX_VALUE;
                }
                try{
                    i2 = Integer.parseInt(list2[i]);
                } catch (Exception e){
                    i2 = Integer.MAX_VALUE;
                }
                if(i1 != i2){
                    return i1 - i2;
                }
                // Runs only when the numbers are equal, so "01" and "1" are still ordered by their
                // text.
                int result = list1[i].compareTo(list2[i]);

                if(result != 0){
                    return result;
                }

            }
            return 0;
        } catch (Exception e){
            LogUtils.d(Exception.class.getSimpleName(), e);
        }
        return -1;
    }

    public static void judgeMoon(final Context ctx, final String packageName, final String versionName, final Intent intent,
                                 final String eventKey, String approvedMessage){
        // An app at the required version is opened directly. Otherwise the install prompt appears
        // only if MoonManager.check allows this event, and nothing happens if it refuses.
        if(checkAppInstalled(ctx, packageName, versionName)){
            ctx.startActivity(intent);
        } else if(MoonManager.getInstance().check(ctx, new MoonEvent(eventKey, 1, 2))){
            final ConfirmDialog dialog;
            dialog = new ConfirmDialog(ctx, "", approvedMessage);
            dialog.setNegativeButton("暂不安装", new ConfirmDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            }).setPositiveButton("立即安装", new ConfirmDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    // Install gets a new MoonEvent with the same key and numbers as the one passed
                    // to check.
                    MoonManager.getInstance().install(ctx, new MoonEvent(eventKey, 1, 2));
                }
            }).show();
        }
    }

    public static void checkClickDuration(final long startTime){
        long duration = System.currentTimeMillis() - startTime;
    }

    /**
     * The user's picture on the DNA pages: the profile holds no picture here, so the default one.
     */
    public static void setUserAvatarByProfile(android.widget.ImageView imageView) {
        imageView.setImageResource(cn.callalin.bitauto.R.drawable.bitauto__default_avatar);
    }

    /**
     * The user's name on the DNA pages: the name the user gave there, or 我 before they gave one.
     */
    public static void setUserNameByProfile(android.widget.TextView textView) {
        String name = cn.callalin.bitauto.sharepref.UserDnaInfoPrefs.from().getUserName();
        // A stored name of "null" or only spaces also falls back to 我, since isNullOrEmpty treats
        // it as empty.
        textView.setText(isNullOrEmpty(name) ? "我" : name);
    }
}
