/*
 * Stand-in for ksoap2-android (not on Maven Central): one named argument of a SOAP call.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
    private String name;
    /**
     * ksoap2's PropertyInfo also carries a namespace and a type.
     */
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
