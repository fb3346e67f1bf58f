/*
 * Keeps the price-comparison user's local details in one private shared-preferences file, one
 * named key per value. Reading goes through the getter methods here, each returning a field bound
 * to its key with an empty-string or false default; writing goes through edit(), whose editor
 * exposes the same keys and chains puts until apply(). The reader and editor methods must name
 * identical keys, since a mismatch would write a value that no getter reads.
 */
package cn.callalin.bitauto.sharepref;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * 比价用户的本地信息：询价时填的姓名和手机、省份、购车 DNA 的选项、推荐的品牌和车系，以及提示是否已显示过。
 * Each value is a field of AndroidAnnotations' shared-preference helpers, read with get() and
 * written through edit() ... apply().
 */
public class UserInfoPrefs extends SharedPreferencesHelper {
    /**
     * File name of the shared preferences; changing it would leave existing users' saved values
     * behind in the old file.
     */
    private static final String NAME = "bitauto_user_info";

    public UserInfoPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        super(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    /**
     * Each call builds a new field over the same key; values are read with get() and come back as
     * "" when never saved.
     */
    public StringPrefField bitAutoBirthday() {
        return stringField("bitAutoBirthday", "");
    }

    /**
     * Era, gender, job, plan month, plan use and price range each have a second key ending in
     * Text; the two are stored independently and nothing here keeps them in step.
     */
    public StringPrefField bitAutoEra() {
        return stringField("bitAutoEra", "");
    }

    public StringPrefField bitAutoEraText() {
        return stringField("bitAutoEraText", "");
    }

    public StringPrefField bitAutoGender() {
        return stringField("bitAutoGender", "");
    }

    public StringPrefField bitAutoGenderText() {
        return stringField("bitAutoGenderText", "");
    }

    public StringPrefField bitAutoJob() {
        return stringField("bitAutoJob", "");
    }

    public StringPrefField bitAutoJobText() {
        return stringField("bitAutoJobText", "");
    }

    /**
     * The mobile number is kept as text, leading zeros and all; no format is checked here.
     */
    public StringPrefField bitAutoMobile() {
        return stringField("bitAutoMobile", "");
    }

    public StringPrefField bitAutoPlanMonth() {
        return stringField("bitAutoPlanMonth", "");
    }

    public StringPrefField bitAutoPlanMonthText() {
        return stringField("bitAutoPlanMonthText", "");
    }

    public StringPrefField bitAutoPlanUse() {
        return stringField("bitAutoPlanUse", "");
    }

    public StringPrefField bitAutoPlanUseText() {
        return stringField("bitAutoPlanUseText", "");
    }

    public StringPrefField bitAutoPriceRange() {
        return stringField("bitAutoPriceRange", "");
    }

    public StringPrefField bitAutoPriceRangeText() {
        return stringField("bitAutoPriceRangeText", "");
    }

    public StringPrefField bitAutoPriceLabelId() {
        return stringField("bitAutoPriceLabelId", "");
    }

    public StringPrefField bitAutoUserName() {
        return stringField("bitAutoUserName", "");
    }

    public StringPrefField bitAutoRecommendBrands() {
        return stringField("bitAutoRecommendBrands", "");
    }

    public StringPrefField bitAutoRecommendSerials() {
        return stringField("bitAutoRecommendSerials", "");
    }

    /**
     * Times are plain strings; parsing them into numbers or dates is left to callers, and "" means
     * none saved.
     */
    public StringPrefField bitAutoRecommendTime() {
        return stringField("bitAutoRecommendTime", "");
    }

    public StringPrefField bitAutoLastLaunchTime() {
        return stringField("bitAutoLastLaunchTime", "");
    }

    /**
     * The province id is stored as a string, so callers compare or parse it themselves.
     */
    public StringPrefField bitAutoProvinceId() {
        return stringField("bitAutoProvinceId", "");
    }

    public StringPrefField bitAutoHtmlPg() {
        return stringField("bitAutoHtmlPg", "");
    }

    /**
     * Flag fields default to false, so a missing key reads the same as a flag saved as false.
     */
    public BooleanPrefField bitAutoBuyGuide() {
        return booleanField("bitAutoBuyGuide", false);
    }

    /**
     * Key names keep their spelling as written; renaming one loses values already saved under the
     * old key.
     */
    public BooleanPrefField bitAutoGetPriceAlertQuesionSuccess() {
        return booleanField("bitAutoGetPriceAlertQuesionSuccess", false);
    }

    public BooleanPrefField bitAutoTestDriveAlertQuesionSuccess() {
        return booleanField("bitAutoTestDriveAlertQuesionSuccess", false);
    }

    public BooleanPrefField isGettedFreeAssurance() {
        return booleanField("isGettedFreeAssurance", false);
    }

    public BooleanPrefField isOpenBargainGuide() {
        return booleanField("isOpenBargainGuide", false);
    }

    /**
     * Returns a new editor on each call; its puts reach the file only when apply() is called on
     * that editor.
     */
    public UserInfoPrefsEditor edit() {
        return new UserInfoPrefsEditor(getSharedPreferences());
    }

    /**
     * The self-typed base lets each put return this editor, e.g.
     * edit().bitAutoUserName().put(name).bitAutoMobile().put(mobile).apply().
     */
    public static final class UserInfoPrefsEditor extends EditorHelper<UserInfoPrefsEditor> {

        /**
         * Package-private, so callers outside this package get editors only through edit().
         */
        UserInfoPrefsEditor(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * A new preference needs a method here and a matching getter above, both with the same key
         * string.
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoBirthday() {
            return stringField("bitAutoBirthday");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoEra() {
            return stringField("bitAutoEra");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoEraText() {
            return stringField("bitAutoEraText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoGender() {
            return stringField("bitAutoGender");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoGenderText() {
            return stringField("bitAutoGenderText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoJob() {
            return stringField("bitAutoJob");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoJobText() {
            return stringField("bitAutoJobText");
        }

        /**
         * Writes the same "bitAutoMobile" key that bitAutoMobile() reads above.
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoMobile() {
            return stringField("bitAutoMobile");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanMonth() {
            return stringField("bitAutoPlanMonth");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanMonthText() {
            return stringField("bitAutoPlanMonthText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanUse() {
            return stringField("bitAutoPlanUse");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanUseText() {
            return stringField("bitAutoPlanUseText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPriceRange() {
            return stringField("bitAutoPriceRange");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPriceRangeText() {
            return stringField("bitAutoPriceRangeText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPriceLabelId() {
            return stringField("bitAutoPriceLabelId");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoUserName() {
            return stringField("bitAutoUserName");
        }

        /**
         * Recommended brands and serials are each one string; any list format inside it is the
         * callers' concern.
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoRecommendBrands() {
            return stringField("bitAutoRecommendBrands");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoRecommendSerials() {
            return stringField("bitAutoRecommendSerials");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoRecommendTime() {
            return stringField("bitAutoRecommendTime");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoLastLaunchTime() {
            return stringField("bitAutoLastLaunchTime");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoProvinceId() {
            return stringField("bitAutoProvinceId");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoHtmlPg() {
            return stringField("bitAutoHtmlPg");
        }

        /**
         * Boolean editor fields write the same keys the flag getters read, which default to false
         * when absent.
         */
        public BooleanPrefEditorField<UserInfoPrefsEditor> bitAutoBuyGuide() {
            return booleanField("bitAutoBuyGuide");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bitAutoGetPriceAlertQuesionSuccess() {
            return booleanField("bitAutoGetPriceAlertQuesionSuccess");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bitAutoTestDriveAlertQuesionSuccess() {
            return booleanField("bitAutoTestDriveAlertQuesionSuccess");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> isGettedFreeAssurance() {
            return booleanField("isGettedFreeAssurance");
        }

        /**
         * As with every editor field, nothing is stored until apply().
         */
        public BooleanPrefEditorField<UserInfoPrefsEditor> isOpenBargainGuide() {
            return booleanField("isOpenBargainGuide");
        }
    }
}
