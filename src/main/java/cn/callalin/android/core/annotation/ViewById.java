/*
 * Marks a field that ViewInjector fills after the layout is set; value beats resName, and the
 * name-derived lookup is the last resort, throwing when no id matches.
 */
package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field bound to the view of the given id or resource name; without either, to the view
 * whose id is named after the field (navigationBar: navigation_bar or navigationBar).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewById {
    int value() default 0;

    String resName() default "";
}
