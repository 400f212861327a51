/*
 * Base for request parameter objects, each turning its fields into a name-to-value map.
 */
package com.dorvitix.translation.NetUtils.AccessParams;

import java.util.Map;

/**
 * 请求参数
 */
public abstract class AbsParams {

    public abstract Map<String, Object> toMap();
}
