/*
 * Marks a click handler whose views come from value and resName together; ViewInjector.bindClick
 * derives the view from the method name only when both are empty.
 */
package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method called when one of the given views is clicked; without ids or names, the view is
 * named after the method without "Clicked" (okClicked: ok). The method takes no argument or the
 * clicked View.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Click {
    int[] value() default {};

    String[] resName() default {};
}
