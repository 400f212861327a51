/*
 * Maps numeric API ids to full endpoint URLs. Three base addresses are each read from a system
 * property, falling back to debug or release defaults chosen by BuildConfig.DEBUG. The private url
 * class joins those bases with endpoint paths, and a static block registers each id with its URL.
 * Callers such as NetManager pass an id from the public id class to getUrlByCode.
 */
package com.dorvitix.translation.NetUtils;

import com.dorvitix.translation.BaseClass.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 *<p/>
 *<b>功能描述:</b>
 *
 */
public class UrlInterfaceHelper {
    //DEBUG_BASE
    public static final String PACKAGE_BASE = System.getProperty("dorvitix.package_base", "http://203.0.113.10:9898");
    private static final String DEBUG_BASE = "http://203.0.113.10:8582";
    private static final String RELEASE_BASE = "http://api.example";

    //P_DEBUG_BASE
    private static final String DEBUG_P_BASE = "http://203.0.113.10:8382";
    private static final String RELEASE_P_BASE = "http://static.example";

    /**
     * Evaluated once at class load, so setting the property later has no effect.
     */
    private static final String BASE = System.getProperty("dorvitix.base", BuildConfig.DEBUG ? DEBUG_BASE : RELEASE_BASE);
    private static final String P_BASE = System.getProperty("dorvitix.p_base", BuildConfig.DEBUG ? DEBUG_P_BASE : RELEASE_P_BASE);

    /**
     * Filled only by the static block below, and getUrlByCode only reads it.
     */
    private final static Map<Integer, String> urlpair = new HashMap<Integer, String>();
    public static String version = "1";

    static {


        // This block must stay after BASE and P_BASE. It is what first loads the url class, whose
        // fields read those bases, and before they are assigned they would still be null.
        urlpair.put(id.API_UPDATE_DATA, url.API_UPDATE_DATA);


        //辞典
        urlpair.put(id.API_DICT_VERSION, url.API_DICT_VERSION);
        urlpair.put(id.API_RELATE_RES, url.API_RELATE_RES);
        urlpair.put(id.COVER, url.COVER);
        urlpair.put(id.API_UGC_COVER, url.API_UGC_COVER);
        urlpair.put(id.API_DICT_ERROR, url.API_DICT_ERROR);
        urlpair.put(id.API_FEEDBACK, url.API_FEEDBACK);
        urlpair.put(id.API_CITY_LOCATE, url.API_CITY_LOCATE);
        urlpair.put(id.API_TOPIC_CITY_SPECIALS, url.API_TOPIC_CITY_SPECIALS);

    }

    /**
     * Returns null for an id with no registered URL, such as a number not declared in id.
     */
    public static String getUrlByCode(int code) {
        return urlpair.get(code);
    }

    //以下为api 接口编号
    public static final class id {
        public static final int API_UPDATE_DATA = 1001;
        public static final int API_DICT_VERSION = 1002;
        public static final int API_RELATE_RES = 1003;
        public static final int COVER = 1007;
        public static final int API_UGC_COVER = 2018;
        public static final int API_DICT_ERROR = 1008;
        public static final int API_FEEDBACK = 1009;
        public static final int API_CITY_LOCATE = 1010;
        public static final int API_TOPIC_CITY_SPECIALS = 1011;
    }

    //以上为api 接口编号、

    //以下为api 接口
    private static final class url {
        //数据包
        public static final String API_UPDATE_DATA = UrlInterfaceHelper.PACKAGE_BASE
                + "/data/namedict/";

        //辞典更新
        public static final String API_DICT_VERSION = BASE + "/data/name_dict/version";
        public static final String API_RELATE_RES = BASE + "/restaurants/dish_relate";
        /**
         * Ends with a slash, unlike API_UGC_COVER.
         */
        public static final String COVER = P_BASE + "/uploads/image/";
        public static final String API_UGC_COVER = P_BASE + "/uploads/image_ugc";
        public static final String API_DICT_ERROR = BASE + "/data/name_dict/report";
        //意见反馈
        public static final String API_FEEDBACK = BASE + "/feedback";
        //城市定位、城市美食专题
        public static final String API_CITY_LOCATE = BASE + "/city/locate";
        public static final String API_TOPIC_CITY_SPECIALS = BASE + "/topic/city_specials";

    }
    //以上为api 接口
}
