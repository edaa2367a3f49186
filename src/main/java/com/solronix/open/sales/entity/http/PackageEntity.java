package com.solronix.open.sales.entity.http;

import java.io.Serializable;

/**
 * An app release offered by the update check.
 */
public class PackageEntity implements Serializable {

    /**
     * 1 optional, anything else mandatory
     */
    private int validTag;
    private String versionName;
    private String description;
    private String downloadUrl;

    public int getValidTag() {
        return validTag;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
