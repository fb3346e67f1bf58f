/*
 * Binds annotated members by reflection in a fixed order: extras and system services into fields,
 * then the layout, then views and click listeners, and last the @AfterViews methods, so those run
 * with every view in place. The activity's class chain, up to the first android.* class, is walked
 * base class first, so base-class members bind before subclass ones. Resource names resolve
 * through getIdentifier in the app's package, and a missing resource or view throws
 * IllegalStateException.
 */
package cn.callalin.android.core.annotation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies the annotations of this package to an activity: extras and system services into
 * fields, the content view, views into fields, click methods, then the after-views methods.
 * Members are looked up in the activity's own classes (not in the framework's android.* ones).
 */
public final class ViewInjector {

    private ViewInjector() {
    }

    public static void inject(Activity activity) {
        List<Class<?>> classes = new ArrayList<>();
        // Inserting at index 0 reverses the walk, so the list runs from the topmost non-framework
        // superclass down to the concrete class.
        for (Class<?> c = activity.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                // When the intent has no extras, @Extra fields keep their initial values.
                if (extra != null && extras != null) {
                    String key = extra.value().length() > 0 ? extra.value() : field.getName();
                    if (extras.containsKey(key)) {
                        set(activity, field, extras.get(key));
                    }
                }
                if (field.getAnnotation(SystemService.class) != null) {
                    set(activity, field, activity.getSystemService(field.getType()));
                }
            }
        }
        ContentView contentView = null;
        // Searched from the concrete class upward, so a subclass's @ContentView overrides its
        // parents' and the first one found wins.
        for (int i = classes.size() - 1; i >= 0 && contentView == null; i--) {
            contentView = classes.get(i).getAnnotation(ContentView.class);
        }
        if (contentView != null) {
            int layout = contentView.value() != 0 ? contentView.value()
                    : resId(activity, contentView.resName(), "layout");
            activity.setContentView(layout);
        }
        List<Method> afterViews = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                ViewById viewById = field.getAnnotation(ViewById.class);
                if (viewById != null) {
                    // For a field navigationBar with neither an id nor a name, idByName tries
                    // navigation_bar and then navigationBar.
                    int id = viewById.value() != 0 ? viewById.value()
                            : viewById.resName().length() > 0 ? resId(activity, viewById.resName(), "id")
                            : idByName(activity, field.getName());
                    set(activity, field, activity.findViewById(id));
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Click click = method.getAnnotation(Click.class);
                if (click != null) {
                    bindClick(activity, method, click);
                }
                if (method.getAnnotation(AfterViews.class) != null) {
                    afterViews.add(method);
                }
            }
        }
        // Collected during the loop and called only after every class's views and clicks are
        // bound, so a base-class @AfterViews method can rely on subclass views too.
        for (Method method : afterViews) {
            invoke(activity, method, null);
        }
    }

    private static void bindClick(final Activity activity, final Method method, Click click) {
        List<Integer> ids = new ArrayList<>();
        for (int id : click.value()) {
            ids.add(id);
        }
        for (String name : click.resName()) {
            ids.add(resId(activity, name, "id"));
        }
        // For okClicked with no ids the lookup name is ok; a method without the suffix uses its
        // full name.
        if (ids.isEmpty()) {
            String name = method.getName();
            if (name.endsWith("Clicked")) {
                name = name.substring(0, name.length() - "Clicked".length());
            }
            ids.add(idByName(activity, name));
        }
        // One listener is shared by all the method's views, and the clicked view is passed when
        // the method takes a parameter.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoke(activity, method, v);
            }
        };
        for (int id : ids) {
            View view = activity.findViewById(id);
            // A missing view fails at injection time rather than at the first click.
            if (view == null) {
                throw new IllegalStateException("No view " + id + " for @Click " + method.getName());
            }
            view.setOnClickListener(listener);
        }
    }

    /** The id named like a Java member: navigation_bar for navigationBar, else the name itself. */
    static int idByName(Context context, String name) {
        // An underscore is inserted before each capital that follows a lowercase letter or digit,
        // so userName2Text becomes user_name2_text.
        String snake = name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        int id = context.getResources().getIdentifier(snake, "id", context.getPackageName());
        // Falling back to the unchanged name lets camelCase ids work; if neither exists, resId
        // throws with the original name.
        return id != 0 ? id : resId(context, name, "id");
    }

    static int resId(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 for a missing resource; throwing here keeps 0 from reaching
        // setContentView or findViewById.
        if (id == 0) {
            throw new IllegalStateException("No " + type + " resource named " + name);
        }
        return id;
    }

    private static void set(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Object target, Method method, View view) {
        try {
            method.setAccessible(true);
            // A one-parameter method receives the View, which is null for @AfterViews calls.
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, view);
            } else {
                method.invoke(target);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the annotated method are unwrapped: runtime ones propagate
            // unchanged, and checked ones are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
