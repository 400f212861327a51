/*
 * Static helpers: a broad emptiness check, a test for CJK ideographs and dp-to-pixel conversion
 * using the application's display density.
 */
package com.dorvitix.translation.Helper;

import com.dorvitix.translation.BaseClass.MyApplication;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 常用工具
 */
public class CommonUtil {

    /**
     * 判断对象是否为空：null、空白字符串、空集合、空Map、空数组
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Text is trimmed first, so "   " counts as empty.
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength works for primitive and object arrays alike; any other non-null object
        // counts as non-empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * 是否含有中文字符
     */
    public static boolean isChinese(String str) {
        return str != null && str.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px. MyApplication.mDisplayMetrics must be set before this runs.
        return (int) (dpValue * MyApplication.mDisplayMetrics.density + 0.5f);
    }
}
