/*
 * Builds request parameters. The factory methods fill parameter objects, and
 * getAsyHttpClientParams turns any AbsParams into the form fields that NetManager sends. The
 * object's map is serialized to a JSON string s, and a SHA-1 sign is computed over s plus a fixed
 * suffix. The session id and locale are read from shared preferences, and all four values go out
 * as separate fields. The intermediate values live in static fields, which hold those of the most
 * recent call.
 */
package com.dorvitix.translation.NetUtils;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.SHA1;
import com.dorvitix.translation.NetUtils.AccessParams.AbsParams;
import com.dorvitix.translation.NetUtils.AccessParams.Dict_error;
import com.dorvitix.translation.NetUtils.AccessParams.Dict_version;
import com.dorvitix.translation.NetUtils.AccessParams.Relateres_params;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p/>
 * <b>功能描述:</b> 请求参数
 *<p/>
 */
public class RequestHelper {

    /**
     * Written by initParams and read right afterwards by getAsyHttpClientParams.
     */
    private static String sessionid;
    private static String _i18n_;
    private static String sign;
    private static String s;

    //辞典更新
    public static Dict_version getDictVersion(String business_uuid, String version) {
        Dict_version params = new Dict_version();
        params.setBusiness_uuid(business_uuid);
        params.setVersion(version);
        return params;
    }

    //相关资源
    public static Relateres_params getRelateRes(String dish_name, String lon, String lat,
                                                String s_type, String s_direction, String ps,
                                                String p) {
        Relateres_params params = new Relateres_params();
        params.setDish_name(dish_name);
        params.setLon(lon);
        params.setLat(lat);
        params.setS_type(s_type);
        params.set_direction(s_direction);
        params.setPs(ps);
        params.setP(p);

        return params;
    }

    //上传辞典错误
    public static Dict_error pullDictErr(String id, String content) {


        return new Dict_error(id, content);
    }

    /**
     * Returns "" for a null or empty map. Only String values are kept: a value of another type
     * fails the cast, the exception is printed, and that key is left out. Values that
     * CommonUtil.isEmpty rejects are skipped. For example, {"a":"1","b":2} yields {"a":"1"}.
     */
    public static String getS(Map<String, Object> dataMap) {
        String s = "";
        if (!CommonUtil.isEmpty(dataMap)) {
            JsonBuilder jb = new JsonBuilder();

            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                try {
                    if (!CommonUtil.isEmpty(entry.getValue())) {
                        String temp = (String) entry.getValue();
                        jb.add(entry.getKey().toString(), temp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            s = jb.build();
        }

        return s;
    }

    //对参数进行sha1加密
    public static String getSign(String s) {
        String afterSha = "";
        // The sign covers s plus this fixed suffix, so changing the suffix changes every sign.
        s = s + "YOUR_SIGN_SALT";
        try {
            byte[] bytes = s.getBytes("UTF-8");

            // The UTF-8 round trip leaves str equal to s. If the encoding fails, the method
            // returns "".
            String str = new String(bytes, "UTF-8");
            afterSha = SHA1.encode_sha1(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return afterSha;
    }

    /**
     * Must run after s is computed and before the values are put into the request. An absent
     * SESSIONID gives "", and an absent _i18n_ gives "_i18n_".
     */
    public static void initParams(String s) {
        sessionid = MyApplication.getSharePrefsData("SESSIONID", "");
        _i18n_ = MyApplication.getSharePrefsData("_i18n_", "_i18n_");
        sign = getSign(s);

        Log.d("API_MODIFY_RORDER", sign + "  " + s);
    }

    /**
     * 生成公共参数
     */
    public static RequestParams getAsyHttpClientParams(AbsParams paramsObj) {

        RequestParams requestParams = new RequestParams();
        Map<String, Object> dataMap = null;

        if (!CommonUtil.isEmpty(paramsObj)) {
            dataMap = paramsObj.toMap();
        }

        // s is built first because the sign is computed from it.
        s = RequestHelper.getS(dataMap);

        RequestHelper.initParams(s);
        requestParams.put("_i18n_", _i18n_);
        requestParams.put("SESSIONID", sessionid);
        requestParams.put("sign", sign);

        requestParams.put("s", s);
        return requestParams;
    }

    /**
     * Json 生成器
     */
    public static class JsonBuilder {
        JSONObject jsonObject = new JSONObject();

        public JsonBuilder() {

        }

        public JsonBuilder add(String key, Object value) {
            try {
                // A JSONException, such as one for a null key, is printed and the pair is dropped.
                // add returns this so that calls can be chained.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public String build() {
            String s = jsonObject.toString();
            // getBytes uses the platform default charset, so the result matches the JSON text when
            // that default is UTF-8.
            byte[] bytes = s.getBytes();
            try {
                s = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return s;
        }
    }
}
