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
    public static final String PACKAGE_BASE = "http://203.0.113.10:9898";
    private static final String DEBUG_BASE = "http://203.0.113.10:8582";
    private static final String RELEASE_BASE = "http://api.example";

    //P_DEBUG_BASE
    private static final String DEBUG_P_BASE = "http://203.0.113.10:8382";
    private static final String RELEASE_P_BASE = "http://static.example";

    private static final String BASE = BuildConfig.DEBUG ? DEBUG_BASE : RELEASE_BASE;
    private static final String P_BASE = BuildConfig.DEBUG ? DEBUG_P_BASE : RELEASE_P_BASE;

    private final static Map<Integer, String> urlpair = new HashMap<Integer, String>();
    public static String version = "1";

    static {


        urlpair.put(id.API_UPDATE_DATA, url.API_UPDATE_DATA);


        //辞典
        urlpair.put(id.API_DICT_VERSION, url.API_DICT_VERSION);
        urlpair.put(id.API_RELATE_RES, url.API_RELATE_RES);
        urlpair.put(id.COVER, url.COVER);
        urlpair.put(id.API_UGC_COVER, url.API_UGC_COVER);
        urlpair.put(id.API_DICT_ERROR, url.API_DICT_ERROR);

    }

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
        public static final String COVER = P_BASE + "/uploads/image/";
        public static final String API_UGC_COVER = P_BASE + "/uploads/image_ugc";
        public static final String API_DICT_ERROR = BASE + "/data/name_dict/report";

    }
    //以上为api 接口
}
