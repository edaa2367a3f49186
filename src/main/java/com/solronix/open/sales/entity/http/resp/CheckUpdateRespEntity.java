package com.solronix.open.sales.entity.http.resp;

import com.solronix.open.sales.entity.http.PackageEntity;

/**
 * Update check reply; no package means the app is up to date.
 */
public class CheckUpdateRespEntity {

    private PackageEntity packageInfo;

    public PackageEntity getPackageInfo() {
        return packageInfo;
    }
}
