/*
 * Holds a status code and four string values: access key id, access key secret, security and
 * expiration. Lombok's @Data skips accessors that are already written by hand, as here, and still
 * adds equals, hashCode and toString.
 */
package com.evvobex.driversleague.oss.model;

import lombok.Data;

@Data
public class OssInfo {

    private int status;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String Security;
    private String Expiration;

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public void setSecurity(String Security) {
        this.Security = Security;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurity() {
        return Security;
    }

    public String getExpiration() {
        return Expiration;
    }
}
