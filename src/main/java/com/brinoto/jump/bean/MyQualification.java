/*
 * Holds one certificate entry: its ID, the certificate name, the issuing organisation and the year
 * issued. All four are Strings with no checks, so YearIssued may hold any text, including empty or
 * null. A caller that needs a number must parse it first.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class MyQualification implements Serializable {
    private static final long serialVersionUID = 7327392098501976953L;
    private String ID;
    private String CertificateName;
    private String OrganizationIssued;
    private String YearIssued;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getCertificateName() {
        return CertificateName;
    }

    public void setCertificateName(String certificateName) {
        this.CertificateName = certificateName;
    }

    public String getOrganizationIssued() {
        return OrganizationIssued;
    }

    public void setOrganizationIssued(String organizationIssued) {
        this.OrganizationIssued = organizationIssued;
    }

    public String getYearIssued() {
        return YearIssued;
    }

    public void setYearIssued(String yearIssued) {
        this.YearIssued = yearIssued;
    }

}
