/*
 * Static factories for nineoldandroids PropertyValuesHolder objects on the rotation, translation
 * and scale properties, so callers need not repeat property-name strings. Each method passes its
 * float keyframes straight to PropertyValuesHolder.ofFloat under the matching constant.
 */
package cn.callalin.bitauto.buycarguide.controller;

import com.nineoldandroids.animation.PropertyValuesHolder;

public class AnimatorUtils {

    /**
     * The private constructor blocks instantiation, since the class holds only static members.
     */
    private AnimatorUtils() {}

    public static final String ROTATION = "rotation";

    public static final String TRANSLATION_X = "translationX";

    public static final String TRANSLATION_Y = "translationY";

    public static final String SCALE_X = "scaleX";

    public static final String SCALE_Y = "scaleY";

    public static PropertyValuesHolder rotation(float... value) {
        return PropertyValuesHolder.ofFloat(ROTATION, value);

    }

    public static PropertyValuesHolder translationX(float... value) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, value);

    }

    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, values);
    }

    public static PropertyValuesHolder scaleX(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_X, values);
    }

    public static PropertyValuesHolder scaleY(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, values);
    }

}
