/*
 * Checks ProfileUtils.copyProperties and toGetterName, which map each public setter of the target
 * to a getter on the source. Source has getName and isActive but no city getter, so Target.setCity
 * must be skipped and the preset city must survive.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinApplication;

/**
 * Copying a profile's properties: each public setter takes the value of the matching getter
 * ("is" for booleans); setters without a getter are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ProfileUtilsTest {

    public static class Source {
        public String getName() {
            return "张三";
        }

        public boolean isActive() {
            return true;
        }
    }

    public static class Target {
        String name;
        boolean active;
        /**
         * The preset value shows whether setCity was called; it must still read 北京 after the copy.
         */
        String city = "北京";

        public void setName(String name) {
            this.name = name;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    @Test
    public void copiesMatchingPropertiesAndSkipsTheRest() {
        Target target = new Target();
        ProfileUtils.copyProperties(new Source(), target);
        assertEquals("张三", target.name);
        assertTrue(target.active);
        assertEquals("北京", target.city);
    }

    @Test
    public void getterNamesFollowTheSetterType() throws Exception {
        // A boolean parameter gives the is prefix and any other type gives get, and the rest of
        // the name after set is kept.
        assertEquals("isActive", ProfileUtils.toGetterName(Target.class.getMethod("setActive", boolean.class)));
        assertEquals("getName", ProfileUtils.toGetterName(Target.class.getMethod("setName", String.class)));
        // toString is not a setter, so no getter name is derived and null comes back.
        assertNull(ProfileUtils.toGetterName(Object.class.getMethod("toString")));
    }
}
