/*
 * License record whose fields are all set at construction; the class has no public setters. The
 * two dates are stored as clones, so later changes to the caller's LicenseDateInfo objects do not
 * reach this record. All other fields are stored as the references given.
 */
package com.prilevel.arsys.api;

public class LicenseInfo {
    private String m_comment;
    private LicenseDateInfo m_expireDate;
    private String m_hostId;
    private LicenseDateInfo m_issuedDate;
    private LicenseKeyID m_licKey;
    private LicenseNameID m_licSubtype;
    private LicenseNameID m_licType;
    private int m_numLicenses;
    private String m_siteName;
    private String m_tokenList;

    public LicenseInfo() {
    }

    public LicenseInfo(LicenseKeyID licKey, LicenseNameID licType, LicenseNameID licSubtype, LicenseDateInfo issued, LicenseDateInfo expire, String siteName, String hostId, int numLicenses, String tokenList, String comment) {
        this.m_licKey = licKey;
        this.m_licType = licType;
        this.m_licSubtype = licSubtype;
        // Routed through the private setters so that each date is copied rather than shared.
        setExpireDate(expire);
        setIssuedDate(issued);
        this.m_siteName = siteName;
        this.m_hostId = hostId;
        this.m_numLicenses = numLicenses;
        this.m_tokenList = tokenList;
        this.m_comment = comment;
    }

    public String getComment() {
        return this.m_comment;
    }

    /**
     * Returns the stored copy itself, so changes made through it do change this record.
     */
    public LicenseDateInfo getExpireDate() {
        return this.m_expireDate;
    }

    public String getHostId() {
        return this.m_hostId;
    }

    public LicenseDateInfo getIssuedDate() {
        return this.m_issuedDate;
    }

    public int getNumLicenses() {
        return this.m_numLicenses;
    }

    public String getSiteName() {
        return this.m_siteName;
    }

    public String getTokenList() {
        return this.m_tokenList;
    }

    public LicenseKeyID getlicKey() {
        return this.m_licKey;
    }

    public LicenseNameID getlicSubtype() {
        return this.m_licSubtype;
    }

    public LicenseNameID getlicType() {
        return this.m_licType;
    }

    /**
     * A null date stays null; any other date is replaced by its clone.
     */
    private void setExpireDate(LicenseDateInfo expire) {
        if (expire == null) {
            this.m_expireDate = null;
            return;
        }
        try {
            this.m_expireDate = (LicenseDateInfo) expire.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError("Clone not supported on Value");
        }
    }

    /**
     * Same copy-or-null rule as setExpireDate, applied to the issue date.
     */
    private void setIssuedDate(LicenseDateInfo issued) {
        if (issued == null) {
            this.m_issuedDate = null;
            return;
        }
        try {
            this.m_issuedDate = (LicenseDateInfo) issued.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError("Clone not supported on Value");
        }
    }
}
