/*
 * Carries an id and content text for an error report; toMap builds a new map with those two keys
 * on each call.
 */
package com.dorvitix.translation.NetUtils.AccessParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传辞典错误
 */
public class Dict_error extends AbsParams {
    private String id;
    private String content;

    public Dict_error(String id, String content) {
        this.id = id;
        this.content = content;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        return map;
    }
}
