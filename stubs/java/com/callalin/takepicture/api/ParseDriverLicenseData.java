/* Stand-in for the photo recognition module's parsed driver-licence result (the module is not in the code and no registry serves it): the fields the app reads from a recognised licence. */
package com.callalin.takepicture.api;

import java.io.Serializable;

public class ParseDriverLicenseData implements Serializable {

    private String name;
    private String licenseNumber;
    private String firstIssueDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getFirstIssueDate() {
        return firstIssueDate;
    }

    public void setFirstIssueDate(String firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }
}
