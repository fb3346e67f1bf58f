/*
 * Copies and reads bean properties by reflection, relying on getter and setter naming. copy gets
 * the source's public get/is methods from getPublicGetter, which filters them by property name,
 * then calls each one and passes the value to the matching setter on the target. getMethodByName
 * supports the single-property get and set helpers, which first turn a bare property name into a
 * method name. Only methods declared on the object's own class are searched, never inherited ones.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体操作
 */
public class ModelUtil {
    public static final String GET = "get";
    public static final String SET = "set";
    public static final String IS = "is";

    /**
     * 将源实体（copy）的属性拷贝到目标实体（paste)
     *
     * @param copy 源实体
     * @param paste 目标实体
     * @param copyNull 是否拷贝空值
     * @param includes 只拷贝的属性
     * @param excludes 不拷贝的属性
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static void copy(Object copy, Object paste, boolean copyNull, String[] includes, String[] excludes)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException,
            SecurityException {
        Method[] methods = getPublicGetter(copy, includes, excludes);
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String s1 = "";
            // Stripping the prefix keeps the capital letter, so "isVip" gives "Vip" and "getName"
            // gives "Name", ready to build "setVip" and "setName".
            if (method.getName().startsWith(IS)) {
                s1 = method.getName().substring(2, method.getName().length());
            } else {
                s1 = method.getName().substring(3, method.getName().length());
            }
            Object obj = method.invoke(copy);
            // When copyNull is false, null results are skipped and the target keeps its current
            // value.
            if (copyNull || obj != null) {
                Method setMethod = null;
                try {
                    // The setter must take exactly the getter's return type; if the target has no
                    // such setter, NoSuchMethodException is swallowed and the property is skipped.
                    setMethod = paste.getClass().getDeclaredMethod(
                            SET + s1, method.getReturnType());
                } catch (NoSuchMethodException e) {
                }
                if (setMethod != null) {
                    setMethod.invoke(paste, new Object[]{obj});
                }
            }
        }
    }

    /**
     * 将源实体（copy）的属性拷贝到目标实体（paste)
     *
     * @param copy 源实体
     * @param paste 目标实体
     * @param copyNull 是否拷贝空值
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static void copy(Object copy, Object paste, boolean copyNull)
            throws IllegalArgumentException, SecurityException, IllegalAccessException,
            InvocationTargetException {
        copy(copy, paste, copyNull, null, null);
    }

    public static Method[] getPublicGetter(Object obj, String[] includes, String[] excludes) {
        List<String> include = arrayToList(includes);
        List<String> exclude = arrayToList(excludes);
        Method[] methods = obj.getClass().getDeclaredMethods();
        List<Method> filterMethods = new ArrayList<Method>();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            boolean condition = false;
            // A non-null includes list takes precedence and excludes is then ignored. With only
            // excludes, every name not in it passes. With neither list, all names pass.
            if (include == null) {
                if (exclude == null) {
                    condition = true;
                } else {
                    condition = !exclude.contains(
                            getFieldNamFromMethod(method));
                }
            } else {
                condition = include.contains(
                        getFieldNamFromMethod(method));
            }
            // The prefix test only checks text, so any public method whose name begins with "get"
            // or "is" counts as a getter.
            if (condition && Modifier.isPublic(method.getModifiers())
                    && (method.getName().startsWith(GET) || method.getName().startsWith(IS))) {
                filterMethods.add(method);
            }

        }
        return filterMethods.toArray(new Method[filterMethods.size()]);
    }

    /**
     * Drops the prefix and lowercases the first letter: "getUserName" becomes "userName" and
     * "isVip" becomes "vip". Other names come back unchanged.
     */
    private static String getFieldNamFromMethod(Method method) {
        String s1 = method.getName();
        if (method.getName().startsWith(GET)) {

            s1 = s1.substring(3);
            s1 = s1.substring(0, 1).toLowerCase()
                    + s1.substring(1, s1.length());
        } else if (method.getName().startsWith(IS)) {

            s1 = s1.substring(2);
            s1 = s1.substring(0, 1).toLowerCase()
                    + s1.substring(1, s1.length());
        }
        return s1;
    }

    /**
     * Returns the first public declared method whose name matches when case is ignored, or null
     * when none does. With overloads, the one found depends on reflection order.
     */
    public static Method getMethodByName(Object clazz, String upperMethodName) {
        Method[] methods = clazz.getClass().getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (Modifier.isPublic(method.getModifiers())) {
                String methodName = method.getName();
                if (methodName.equalsIgnoreCase(upperMethodName)) {
                    return method;
                }
            }
        }
        return null;
    }

    public static Object getValueByMethodName(Object clazz, String methodName) {
        // A bare name such as "price" becomes "getPrice"; names that already start with get or is
        // are used as they are.
        if (!methodName.startsWith(GET) && !methodName.startsWith(IS))
            methodName = GET + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        Method method = getMethodByName(clazz, methodName);
        Object rtnObj = null;
        try {
            // When no method matched, invoking on null throws, and like any other failure this is
            // logged and the result stays null.
            rtnObj = method.invoke(clazz);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
        return rtnObj;
    }

    public static void setValueByMethodName(Object clazz, String methodName, Object methodValue) {
        if (!methodName.startsWith(SET))
            methodName = SET + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        Method method = getMethodByName(clazz, methodName);
        try {
            // Failures, including a missing setter or an argument of the wrong type, are logged
            // and otherwise ignored.
            method.invoke(clazz, methodValue);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
    }

    private static List<String> arrayToList(String[] ay) {
        // A null array stays null, which getPublicGetter treats as "no filter".
        if (ay == null)
            return null;
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < ay.length; i++) {
            list.add(ay[i]);
        }
        return list;
    }
}
