/*
 * Sends the app's API calls. Each public method pairs a parameter object with an HTTP method and
 * an endpoint id, then hands them to toNet. toNet resolves the URL through UrlInterfaceHelper,
 * builds signed request parameters through RequestHelper, and sends them with a fresh
 * AsyncHttpClient. The response handler decodes the body as UTF-8, parses it with Gson_dorvitix
 * and compares its code with BuildConfig.CODE_OK to pick the success or state-failure callback.
 * Transport failures and decoding or parse errors go to the handler's other callbacks.
 */
package com.dorvitix.translation.NetUtils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dorvitix.translation.BaseClass.BuildConfig;
import com.dorvitix.translation.Gson.Gson_dorvitix;
import com.dorvitix.translation.NetUtils.AccessParams.AbsParams;
import com.dorvitix.translation.NetUtils.AccessParams.Dict_error;
import com.dorvitix.translation.NetUtils.AccessParams.Dict_version;
import com.dorvitix.translation.NetUtils.AccessParams.Relateres_params;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 *<p/>
 * <b>功能描述:</b>
 *<p/>
 */
public class NetManager {
    /**
     * Method selectors for toNet. Any other value sends nothing.
     */
    private final static int GET = 1;
    private final static int POST = 2;
    private final static int PUT = 3;
    private final static int DELETE = 4;

    //更新辞典
    public static void pullUpdate_Cargo(Context context, Dict_version dict_version,
                                        NetClientHandler netClientHandler) {
        toNet(context, GET, dict_version, UrlInterfaceHelper.id.API_DICT_VERSION,
              netClientHandler);
    }

    //相关资源
    public static void pullRelateResInfo(Context context, Relateres_params params,
                                         NetClientHandler netClientHandler) {
        toNet(context, GET, params, UrlInterfaceHelper.id.API_RELATE_RES, netClientHandler);
    }

    //上传辞典出错
    public static void pullDictErr(Context context, Dict_error params,
                                   NetClientHandler netClientHandler) {
        // Dictionary error reports and feedback go out as POST, while the lookups here go out as
        // GET.
        toNet(context, POST, params, UrlInterfaceHelper.id.API_DICT_ERROR, netClientHandler);
    }

    //意见反馈
    public static void pullFeedback(Context context, AbsParams params,
                                    NetClientHandler netClientHandler) {
        toNet(context, POST, params, UrlInterfaceHelper.id.API_FEEDBACK, netClientHandler);
    }

    //城市定位
    public static void pullCityLocate(Context context, AbsParams params,
                                      NetClientHandler netClientHandler) {
        toNet(context, GET, params, UrlInterfaceHelper.id.API_CITY_LOCATE, netClientHandler);
    }

    //城市美食专题
    public static void getTopicCitySpecials(Context context, AbsParams params,
                                            NetClientHandler netClientHandler) {
        toNet(context, GET, params, UrlInterfaceHelper.id.API_TOPIC_CITY_SPECIALS, netClientHandler);
    }


    /**
     * 发送网络请求
     *
     * @param method         1 get, 2 post, 3 put, 4 delete
     * @param iNetClientHandler
     */
    public static void toNet(Context context, final int method, AbsParams params, int url_id,
                             final NetClientHandler iNetClientHandler) {
        // Returns null for an id that UrlInterfaceHelper has not registered.
        String url = UrlInterfaceHelper.getUrlByCode(url_id);
        // Building the parameters also computes the sign and reads the stored session and locale
        // values.
        RequestParams requestParams = RequestHelper.getAsyHttpClientParams(params);
        Log.d("toNet", url);

        // A new client is created for each request, so nothing is shared between calls.
        AsyncHttpClient client = new AsyncHttpClient();
        AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response;
                try {
                    response = new String(bytes, "UTF-8");
                    // With a null handler the body is decoded but not parsed, so no callback runs
                    // and no parse error is reported.
                    if (iNetClientHandler != null) {
                        Gson_dorvitix gson_dorvitix = Gson_dorvitix.generateInstance(response);

                        // The whole raw response text is handed to onSuccess, not the parsed
                        // object.
                        if (gson_dorvitix.getCode().equals(BuildConfig.CODE_OK)) {
                            iNetClientHandler.onSuccess(response);
                        } else {
                            // Any code other than CODE_OK, such as "-1", is passed with the server
                            // message to onStateFaile, which maps it to a toast.
                            iNetClientHandler
                                    .onStateFaile(gson_dorvitix.code, gson_dorvitix.message);
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (iNetClientHandler != null) {
                        iNetClientHandler.onInternalFail(e);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (iNetClientHandler != null) {

                        iNetClientHandler.onInternalFail(e);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (iNetClientHandler != null) {
                    // i is the status code from AsyncHttpClient. The headers, body and throwable
                    // are dropped.
                    iNetClientHandler.onNetFaile(i);
                }
            }
        };

        // The response handler is built before the request is issued. A method value that matches
        // no case sends no request, and no callback ever runs.
        switch (method) {
        case GET: {
            client.get(url, requestParams, mHandler);
        }
        break;
        case POST: {
            client.post(url, requestParams, mHandler);
        }
        break;
        case PUT: {
            client.put(url, requestParams, mHandler);
        }
        break;
        case DELETE: {
            // DELETE uses the overload that takes a context and headers, and passes null for the
            // headers.
            client.delete(context, url, null, requestParams, mHandler);
        }
        break;
        }
    }
}
