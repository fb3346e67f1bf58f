/*
 * Stand-in for kXML 2's DOM element (comes with ksoap2-android, not on Maven Central): a SOAP
 * header entry, an element with text, as the envelope writes it.
 */
package org.kxml2.kdom;

public class Element {
    private final String namespace;
    private final String name;
    private final String text;

    /**
     * kXML adds text as a child; this stub takes it here.
     */
    public Element(String namespace, String name, String text) {
        this.namespace = namespace;
        this.name = name;
        this.text = text;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
