/*
 * Turns a select-car help topic's JSON content into header tags: bindHelpLayout parses it into a
 * SelectCarHelpForm, builds two string lists and hands them to HelpSelectCarTopicHeaderViewHolder.
 * When the form carries a tag list, fillTagsFromList builds labels from each typed tag value.
 * Otherwise fillTagsFromForm looks up the form's coded fields through the nested enums. Both
 * fillers put at most one summary of budget and purchase time in the first list and the personal
 * details in the second.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.api.data.form.SelectCarHelpForm;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.ui.HelpSelectCarTopicHeaderViewHolder;
import cn.callalin.android.saturn.utils.ErrorHelper;
import cn.callalin.android.saturn.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills the header view of a select-car help topic from the JSON content string. The enums below
 * map form codes to display labels; each lookup falls back to a default entry, so a missing or
 * unknown code still shows a label, except the birth decade, which is then left out.
 */
public class SelectCarHelpLayoutUpdater {

    /**
     * Returns true only when the content parses into a form and the header is filled. Empty
     * content or a parse failure returns false without touching the view. The first list given to
     * setTags holds the budget-and-time summary, the second the personal tags.
     */
    public static boolean bindHelpLayout(String content, View contentContainer, TopicViewFrame.Config config) {
        if (StringUtils.isEmpty(content)) {
            return false;
        }

        SelectCarHelpForm selectCarHelpForm = null;
        try {
            selectCarHelpForm = JSON.parseObject(content, SelectCarHelpForm.class);
        } catch (Exception e) {
            // A malformed string is logged and reported through ErrorHelper instead of being
            // thrown, so the caller only sees false.
            LogUtils.e(e);
            selectCarHelpForm = null;
            ErrorHelper.handleParseError();
        }
        if (selectCarHelpForm != null) {
            final HelpSelectCarTopicHeaderViewHolder uiHolder = new HelpSelectCarTopicHeaderViewHolder(contentContainer);
            // Outside the detail view the tags view is held to a single line.
            if(!config.isDetail()){
                uiHolder.getTagsView().setMaxLineCnt(1);
            }
            List<String> otherTags = new ArrayList<String>();
            List<String> texts = new ArrayList<String>();

            // A non-null tag list wins even when it is empty, and the coded budget, time, decade
            // and career fields are then ignored. An empty list yields no summary tag at all.
            if(selectCarHelpForm.getTags() !=null){
                fillTagsFromList(otherTags,texts,selectCarHelpForm.getTags());
            }else {
                fillTagsFromForm(otherTags,texts,selectCarHelpForm);
            }

            uiHolder.setTags(otherTags,texts);
            return true;
        }

        return false;
    }


    /**
     * Always adds exactly one summary tag. For example, budget "37" and buy time "3" give "8-10万,
     * 3个月内购车", while an unknown code shows the NO label in its place. The career label is always
     * added, after the decade label when there is one.
     */
    private static void fillTagsFromForm(List<String> tags,List<String> contentRelatedTags,SelectCarHelpForm selectCarHelpForm){
        String budgetLable = BuyCarBudgetEnum.getEnumByValue(selectCarHelpForm.getBudget()).getLable();
        String buyTimeLabel = BuyCarTimeEnum.getEnumByValue(selectCarHelpForm.getBuyTime()).getLable();

        tags.add(budgetLable + ", " + buyTimeLabel +"购车");
        BornDecadeEnum bornDecade = BornDecadeEnum.getEnumByValue(selectCarHelpForm.getBornDecade());
        // Comparing the matched value with the raw code tells a real match from the FIFTY
        // fallback. Only the code "1950" lets FIFTY through, and a null code never passes.
        if (bornDecade.getValue().equals(selectCarHelpForm.getBornDecade())) {
            contentRelatedTags.add(bornDecade.getLable());
        }
        contentRelatedTags.add(CareerEnum.getEnumByValue(selectCarHelpForm.getCareer()).getLable());
    }

    /**
     * Walks the tags once. bornDecade and career values go to the second list in the order they
     * are met. priceRange and buyTime are kept in locals, so a later tag of either type replaces
     * an earlier one. Tags of any other type are skipped.
     */
    public static void fillTagsFromList(List<String> tags,List<String> contentRelatedTags,List<SelectCarHelpForm.TagItem> tagItems){
        //规格: value: '0'-'1' 表预算在0-1万内;  '-1' 表 1 万以内;  '1-' 表1万以上
        String budget = "";
        String leftTime = "";
        StringBuilder builder = new StringBuilder();

        if (tagItems != null) {
            for (SelectCarHelpForm.TagItem tag : tagItems) {
                if (tag.getType().equals("bornDecade")) {
                    contentRelatedTags.add(tag.getValue());
                } else if (tag.getType().equals("career")) {
                    contentRelatedTags.add(tag.getValue());
                } else if (tag.getType().equals("carType")||tag.getType().equals("passenger")||tag.getType().equals("keyword")) {
                    // Values of these three types may hold several entries joined by an
                    // apostrophe, and each piece becomes its own tag.
                    contentRelatedTags.addAll(Arrays.asList(tag.getValue().split("'")));
                } else if (tag.getType().equals("priceRange")) {
                    // The bare "-" test must come first, since that value both starts and ends
                    // with a dash. "-" gives "不限价格", "-5" gives "5万以下", "20-" gives "20万以上"
                    // (indexOf finds the dash at 2), and "5-8" gives "5-8万".
                    if(tag.getValue().equals("-")){
                        budget = "不限价格";
                    }else if (tag.getValue().startsWith("-")) {
                        budget = tag.getValue().substring(1, tag.getValue().length()) + "万以下";
                    } else if (tag.getValue().endsWith("-")) {
                        budget = tag.getValue().substring(0, tag.getValue().indexOf("-")) + "万以上";
                    } else {
                        budget = tag.getValue() + "万";
                    }
                } else if (tag.getType().equals("buyTime")) {
                    leftTime = tag.getValue();
                }
            }
        }

        // For example, "5万以下" with "3个月内" becomes "5万以下, 3个月内" and then gains "购车". With no price,
        // the time stands alone.
        if (budget.equals("")) {
            builder.append(leftTime);
        } else {
            builder.append(budget).append(", ").append(leftTime);
        }

        if (!leftTime.equals("合适就买")) {
            builder.append("购车");
        }

        //数据异常，直接置空
        if(builder.toString().trim().equals("购车")){
            return;
        }else{
            tags.add(builder.toString());

        }
    }


    /**
     * Codes are matched as strings, so the numeric-looking values must be sent exactly as written
     * here. NO serves as both the first entry and the fallback.
     */
    public enum BuyCarBudgetEnum{
        NO("不限", "33"),
        B1 ("5万以下", "34"),
        B2 ("5-8万", "35"),
        B3 ("8-10万", "37"),
        B4 ("10-15万", "38"),
        B5 ("15-20万", "40"),
        B6 ("20-25万", "42"),
        B7 ("25-35万", "44"),
        B8 ("35-50万", "45"),
        B9 ("50-70万", "47"),
        B10("70-100万", "48"),
        B11("100-150万", "50"),
        B12("150万以上", "52")
        ;

        private String lable;
        private String value;

        BuyCarBudgetEnum(String lable,String value){
            this.lable = lable;
            this.value = value;
        }

        public String getLable(){
            return this.lable;
        }

        public String getValue(){
            return this.value;
        }

        // unknown values fall back to NO
        public static BuyCarBudgetEnum getEnumByValue(String value){
            // Linear scan over the constants. A null code never equals a stored value, so it also
            // ends at NO.
            for (BuyCarBudgetEnum item : values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
            return NO;
        }
    }

    /**
     * Codes are month counts written as strings, for example "12" for "1年内", and "0" marks NO.
     */
    public enum BuyCarTimeEnum{
        NO("暂不考虑","0") ,
        ONEMON("1个月内","1"),
        THREEMON("3个月内","3"),
        SIXMON("6个月内","6"),
        ONEYEAR("1年内","12"),
        TWOYEAR("2年内","24")
        ;

        private String lable;
        private String value;

        BuyCarTimeEnum(String lable,String value){
            this.lable = lable;
            this.value = value;
        }

        public String getLable(){
            return this.lable;
        }

        public String getValue(){
            return this.value;
        }

        // unknown values fall back to NO
        public static BuyCarTimeEnum getEnumByValue(String value){
            // A null code matches nothing and falls to NO.
            for (BuyCarTimeEnum item : values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
            return NO;
        }
    }

    /**
     * Each code is the decade's first year as a string, for example "1980" for "80后".
     */
    public enum BornDecadeEnum{
        FIFTY("50后","1950"),
        SIXTY("60后","1960"),
        SEVENTY("70后","1970"),
        EIGHTY("80后","1980"),
        NINTY("90后","1990"),
        ZERO("00后","2000")
        ;

        private String lable;
        private String value;

        BornDecadeEnum(String lable,String value){
            this.lable = lable;
            this.value = value;
        }

        public String getLable(){
            return this.lable;
        }

        public String getValue(){
            return this.value;
        }

        // unknown values fall back to FIFTY
        public static BornDecadeEnum getEnumByValue(String value){
            // Because unmatched codes also return FIFTY, callers that must tell the cases apart
            // compare getValue with the code, as fillTagsFromForm does.
            for (BornDecadeEnum item : values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
            return FIFTY;
        }
    }

    /**
     * Codes run from "0" to "13" and are matched as strings, so a padded form such as "05" would
     * not match and falls to QT.
     */
    public enum CareerEnum{
        GQ("国企","0"),
        JR("金融","1"),
        IT("IT","2"),
        XS("学生","3"),
        MT("媒体","4"),
        CY("餐饮","5"),
        LS("零售","6"),
        YD("运动","7"),
        JY("教育","8"),
        YY("医药","9"),
        QC("汽车","10"),
        ZZY("制造业","11"),
        ZYZY("自由职业","12"),
        QT("其他","13")
        ;

        private String lable;
        private String value;

        CareerEnum(String lable,String value){
            this.lable = lable;
            this.value = value;
        }

        public String getLable(){
            return this.lable;
        }

        public String getValue(){
            return this.value;
        }

        // unknown values fall back to QT
        public static CareerEnum getEnumByValue(String value){
            // A null or unmatched code ends the scan at QT.
            for (CareerEnum item : values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
            return QT;
        }
    }
}
