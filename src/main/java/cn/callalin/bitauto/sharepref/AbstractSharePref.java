/*
 * Maps a subclass's setter and getter methods to SharedPreferences entries by reflection, so each
 * preference is a plain field with a get/set pair. fromSharePrefs builds a new instance and fills
 * it through the set methods declared on that class, using the text after "set" as the key. save
 * walks the declared get/is methods and writes their values back under the matching key, in the
 * store named by getShareName. After save the saved flag is set, and the subclasses' from()
 * methods use it to load a new instance on their next call.
 */
package cn.callalin.bitauto.sharepref;

import app.util.SharedPreferenceFactory;
import cn.callalin.android.core.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSharePref {
    /**
     * Set to true by save(); subclass from() accessors treat a saved instance as stale and reload
     * it from storage.
     */
    protected boolean saved = false;
    /**
     * Cleared by save(); nothing else here writes to it.
     */
    protected List<String> changedList = new ArrayList<String>();

    /**
     * c needs an accessible no-argument constructor; if newInstance fails the exception is logged
     * and null is returned. Only methods declared on c itself are scanned, so setters inherited
     * from a superclass are not filled.
     */
    protected static <T extends AbstractSharePref> T fromSharePrefs(Class<T> c, String shareName) {
        T t = null;
        try {
            t = c.newInstance();
        } catch (InstantiationException e) {
            LogUtils.d("Exception", e);
        } catch (IllegalAccessException e) {
            LogUtils.d("Exception", e);
        }
        if (t == null) {
            return null;
        }
        for (Method method : c.getDeclaredMethods()) {
            method.setAccessible(true);
            if (method.getName().startsWith("set")) {
                Class<?> cls = method.getParameterTypes()[0];
                // The key is the setter name minus "set", e.g. setEntranceTimes reads key
                // "EntranceTimes"; save derives the same key from getEntranceTimes.
                String key = method.getName().substring(3);
                // Only String, int/Integer and boolean/Boolean parameters are filled; a missing
                // key yields "", 0 or false respectively, and other parameter types are skipped.
                if (cls.equals(String.class)) {
                    String result = SharedPreferenceFactory.getString(shareName, key, "");
                    try {
                        method.invoke(t, result);
                    } catch (IllegalAccessException e) {
                        LogUtils.d("Exception", e);
                    } catch (InvocationTargetException e) {
                        LogUtils.d("Exception", e);
                    }
                } else if (cls.equals(int.class) || cls.equals(Integer.class)) {
                    int result = SharedPreferenceFactory.getInt(shareName, key, 0);
                    try {
                        method.invoke(t, result);
                    } catch (IllegalAccessException e) {
                        LogUtils.d("Exception", e);
                    } catch (InvocationTargetException e) {
                        LogUtils.d("Exception", e);
                    }
                } else if (cls.equals(boolean.class) || cls.equals(Boolean.class)) {
                    boolean result = SharedPreferenceFactory.getBoolean(shareName, key, false);
                    try {
                        method.invoke(t, result);
                    } catch (IllegalAccessException e) {
                        LogUtils.d("Exception", e);
                    } catch (InvocationTargetException e) {
                        LogUtils.d("Exception", e);
                    }
                }
            }
        }
        return t;
    }


    /**
     * Every method declared on the concrete class whose name starts with get or is gets called,
     * private ones included, because setAccessible is applied first.
     */
    public synchronized void save() {
        for (Method method : this.getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
                // "is" strips two characters and "get" three, so isOpen and getOpen both map to
                // key "Open".
                String key = method.getName().substring(method.getName().startsWith("is") ? 2 : 3);
                Object value = null;
                try {
                    // A failed invoke is logged and leaves value null, which the branches below
                    // store as a null String, 0 or false.
                    value = method.invoke(this);
                    LogUtils.i("jin", "save sher pref key:" + key + ", value: " + value);
                } catch (IllegalAccessException e) {
                    LogUtils.d("Exception", e);
                } catch (InvocationTargetException e) {
                    LogUtils.d("Exception", e);
                }
                if (method.getReturnType().equals(String.class)) {
                    SharedPreferenceFactory.putString(getShareName(), key, (String) value);
                } else if (method.getReturnType().equals(int.class) || method.getReturnType().equals(Integer.class)) {
                    // Unboxes the Integer returned by invoke; null becomes 0.
                    SharedPreferenceFactory.putInt(getShareName(), key, (value == null) ? 0 : (int) value);
                } else if (method.getReturnType().equals(boolean.class) || method.getReturnType().equals(Boolean.class)) {
                    SharedPreferenceFactory.putBoolean(getShareName(), key, (value == null) ? false : (boolean) value);
                }
            }
        }
        // Marking saved makes the next from() call reload rather than hand back this object.
        changedList.clear();
        saved = true;
    }

    /**
     * Name of the SharedPreferences store that save writes to and that subclasses pass to
     * fromSharePrefs.
     */
    protected abstract String getShareName();
}
