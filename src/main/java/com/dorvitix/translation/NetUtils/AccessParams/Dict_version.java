/*
 * Carries business_uuid and version, both set through setters; toMap returns a new map holding
 * both, with null for any value not set.
 */
package com.dorvitix.translation.NetUtils.AccessParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 辞典更新
 */
public class Dict_version extends AbsParams {
    private String business_uuid;
    private String version;

    public void setBusiness_uuid(String business_uuid) {
        this.business_uuid = business_uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("business_uuid", business_uuid);
        map.put("version", version);
        return map;
    }
}
