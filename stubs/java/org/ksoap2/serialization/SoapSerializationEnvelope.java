/*
 * Stand-in for ksoap2-android (not on Maven Central): a SOAP 1.1 envelope, written from the
 * request object and header elements, read back into bodyIn (a SoapObject, or a SoapFault).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Neither flag is read in this stub: arguments are always written without type attributes and
     * in the method's namespace, which ksoap2 does only when implicitTypes and dotNet are set.
     */
    public boolean implicitTypes;
    public boolean dotNet;
    public Object bodyIn;
    public Element[] headerOut;
    private Object bodyOut;

    /**
     * The version is ignored here and the envelope is always SOAP 1.1, while ksoap2 picks the
     * envelope's namespace by this version.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Answers are read as plain SoapObjects here, so a mapped class is not needed. */
    public void addMapping(String namespace, String name, Class clazz) {
    }

    private static String escape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Header>");
        if (headerOut != null) {
            for (Element element : headerOut) {
                xml.append('<').append(element.getName()).append(" xmlns=\"").append(element.getNamespace()).append("\">")
                        .append(escape(element.getText())).append("</").append(element.getName()).append('>');
            }
        }
        xml.append("</v:Header><v:Body>");
        SoapObject request = (SoapObject) bodyOut;
        // .NET services read the arguments in the method's own namespace
        xml.append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo property = request.getPropertyInfo(i);
            xml.append('<').append(property.getName()).append('>').append(escape(property.getValue()))
                    .append("</").append(property.getName()).append('>');
        }
        xml.append("</").append(request.getName()).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    private static Node firstElement(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return nodes.item(i);
            }
        }
        return null;
    }

    private static Object read(Node node) {
        if (firstElement(node.getChildNodes()) == null) {
            // A leaf comes back as a String here, where ksoap2 gives a SoapPrimitive.
            return node.getTextContent();
        }
        SoapObject object = new SoapObject(node.getNamespaceURI(), node.getLocalName());
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                PropertyInfo property = new PropertyInfo();
                property.setName(children.item(i).getLocalName());
                property.setValue(read(children.item(i)));
                object.addProperty(property);
            }
        }
        return object;
    }

    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(in);
        Node body = firstElement(document.getElementsByTagNameNS(ENV, "Body"));
        Node answer = body == null ? null : firstElement(body.getChildNodes());
        if (answer != null && "Fault".equals(answer.getLocalName())) {
            Node code = firstElement(((org.w3c.dom.Element) answer).getElementsByTagName("faultcode"));
            Node text = firstElement(((org.w3c.dom.Element) answer).getElementsByTagName("faultstring"));
            bodyIn = new SoapFault(code == null ? null : code.getTextContent(), text == null ? null : text.getTextContent());
        } else {
            bodyIn = answer == null ? null : read(answer);
        }
    }
}
