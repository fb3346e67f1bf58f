/*
 * Wraps ksoap2 to call one operation of a SOAP 1.1 web service in .NET style. A constructor fixes
 * the endpoint, service name and namespace and creates one envelope. Callers may add type
 * mappings, SOAP headers and HTTP headers, then call invokeMethod, which fills the envelope with a
 * request, posts it and returns the first property of the reply. The envelope and header list
 * persist across calls, so every header added stays on later calls.
 */
package cn.callalin.bitauto.utils;

import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class SoapUtil {
	private String webServiceUrl;
	private String namespace = "http://bitauto.com/";
	private String serviceName;
	private SoapSerializationEnvelope envelope;
	private List<HeaderProperty> headers;
	private String soapAction;

	public SoapUtil(String uri, String serviceName) {
		this.webServiceUrl = uri;
		this.serviceName = serviceName;
		// 110 is ksoap2's code for SOAP 1.1; dotNet switches ksoap2 to its .NET-compatible
		// serialization.
		this.envelope = new SoapSerializationEnvelope(110);
		this.envelope.implicitTypes = true;
		this.envelope.dotNet = true;
		this.headers = new ArrayList<HeaderProperty>();
	}

	public SoapUtil(String uri, String namespace, String serviceName) {
		this.webServiceUrl = uri;
		this.serviceName = serviceName;
		this.namespace = namespace;
		// Unlike the two-argument constructor, this one leaves implicitTypes at its default.
		this.envelope = new SoapSerializationEnvelope(110);
		// invokeMethod calls without headers when the list is null or empty.
		this.envelope.dotNet = true;
		this.headers = new ArrayList<HeaderProperty>();
	}

	public Object invokeMethod(String methodName, PropertyInfo[] args) {
		// Properties are added in array order, which becomes the parameter order in the request
		// body.
		SoapObject request = new SoapObject(this.namespace, methodName);
		PropertyInfo[] properties = args;
		int count = args.length;
		for (int i = 0; i < count; i++) {
			PropertyInfo pi = properties[i];
			request.addProperty(pi);
		}
		String action = this.soapAction;
		if (TextUtils.isEmpty(action)) {
			// Unless an action was set explicitly, it is derived from this call's method name.
			action = (this.namespace + methodName);
		}
		this.envelope.setOutputSoapObject(request);
		String url = this.webServiceUrl + "/" + this.serviceName + "?wsdl";

		HttpTransportSE transport = new HttpTransportSE(url);

		try {
			if ((this.headers != null) && (this.headers.size() > 0)) {
				transport.call(action, this.envelope, this.headers);
			} else {
				transport.call(action, this.envelope);
			}
			Object obj = this.envelope.bodyIn;
			// A SOAP fault is turned into an exception that carries its fault string, so it
			// follows the same log-and-return-null path as transport errors.
			if ((obj instanceof SoapFault)) {
				SoapFault fault = (SoapFault) obj;
				throw new Exception(fault.faultstring);
			}
			SoapObject result = (SoapObject) obj;
			// Only the first property is returned; an empty or null reply body gives null.
			if ((result != null) && (result.getPropertyCount() > 0))
				return result.getProperty(0);
		} catch (Exception e) {
			LogUtils.d("Exception", e);
		}
		return null;
	}

	public Object invokeMethod(String methodName, Map<String, Object> args) {
		// Parameters go into the request in the map's iteration order; a LinkedHashMap keeps
		// insertion order.
		PropertyInfo[] props = new PropertyInfo[args.size()];
		int i = 0;
		for (Map.Entry<String, Object> entry : args.entrySet()) {
			PropertyInfo pi = new PropertyInfo();
			pi.setName(entry.getKey());
			pi.setValue(entry.getValue());
			props[(i++)] = pi;
		}
		return invokeMethod(methodName, props);
	}

	public void appendSoapHeader(Element[] headerOut) {
		// New SOAP headers are appended after any already on the envelope; if there are none, the
		// given array is used as is.
		if ((this.envelope.headerOut != null)
				&& (this.envelope.headerOut.length != 0)) {
			Element[] temp = new Element[this.envelope.headerOut.length
					+ headerOut.length];
			for (int i = 0; i < this.envelope.headerOut.length; i++) {
				temp[i] = this.envelope.headerOut[i];
			}
			for (int i = 0; i < headerOut.length; i++) {
				temp[(this.envelope.headerOut.length + i)] = headerOut[i];
			}
			headerOut = temp;
		}

		this.envelope.headerOut = headerOut;
	}

	public void appendHttpHeader(HeaderProperty header) {
		this.headers.add(header);
	}

	public void addMapping(String map, Class c) {
		this.envelope.addMapping(this.namespace, map, c);
	}

	public String getWebServiceUrl() {
		return this.webServiceUrl;
	}

	public void setWebServiceUrl(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}

	public String getNamespace() {
		return this.namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public List<HeaderProperty> getHeaders() {
		return this.headers;
	}

	public void setHeaders(List<HeaderProperty> headers) {
		this.headers = headers;
	}

	public SoapSerializationEnvelope getEnvelope() {
		return this.envelope;
	}

	public String getSoapAction() {
		return this.soapAction;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	public static SoapUtil newSoapUtilInstance() {
		// Builds a client for Constant's order service endpoint with the default namespace.
		return new SoapUtil(Constant.instance().orderService, "service.asmx");
	}
}
