/*
 * Stand-in for ksoap2-android (not on Maven Central): the Fault a SOAP service answered.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    /**
     * ksoap2's fault also holds faultactor and detail.
     */
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
