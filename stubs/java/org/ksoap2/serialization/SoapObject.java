/*
 * Stand-in for ksoap2-android (not on Maven Central): a SOAP element with its properties in order,
 * a request's method with its arguments or an answer's element with its children (text children
 * as strings, others as SoapObjects).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /**
     * This stub reads properties only by index, while ksoap2 also looks them up by name.
     */
    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }
}
