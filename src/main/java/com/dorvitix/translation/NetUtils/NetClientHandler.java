/*
 * Base callback for requests sent through NetManager. The request code calls one of onSuccess,
 * onNetFaile, onStateFaile or onInternalFail, and each of these calls onFinish first, so a
 * subclass can end its loading state in one place. Server error codes are routed to deal methods
 * that show a toast. A subclass can override those, onSuccess or dealOther to react differently.
 */
package com.dorvitix.translation.NetUtils;

import android.content.Context;

import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.ToastUtils;
import com.dorvitix.translation.R;

/**
 *<p/>
 *<b>功能描述:</b>  网络请求常用的错误处理
 *<p/>
 *
 */
public class NetClientHandler {

    public static final String TOKEN_ERROR = "验证错误";
    public static final String ACCESS_EXPIRES = "登陆过期,请重新登陆";
    public static final String PARAM_ERROR = "参数错误";
    public static final String INTERNAL_ERROR = "系统异常";
    public static final String NO_PERMISSION = "没有权限";
    public static final String NO_DATA = "没有数据";
    /**
     * Used only to show toasts, so it must be able to show them when a callback fires.
     */
    Context context;

    public NetClientHandler(Context context) {
        this.context = context;
    }

    public void onSuccess(String response) {
        onFinish();
    }

    /**
     * errorNo is the status passed from the failure callback. It is not read here, and every
     * network failure shows the same string resource.
     */
    public void onNetFaile(int errorNo) {
        onFinish();
        ToastUtils.show(context, R.string.network_error);
    }

    /**
     * An empty code does nothing, and onFinish is not called either. A non-numeric code makes
     * Integer.parseInt throw NumberFormatException before onFinish runs. For example, "-2" shows
     * ACCESS_EXPIRES, while "7" goes to dealOther(7).
     */
    public void onStateFaile(String code, String message) {
        if (!CommonUtil.isEmpty(code)) {
            int codeint = Integer.parseInt(code);
            onFinish();
            switch (codeint) {
                case -1://token错误
                    dealTokenError();
                    break;
                case -2://session 过期
                    dealAccessExpires();
                    break;
                case -3://参数错误
                    dealParamError();
                    break;
                case -4://系统异常
                    dealInternalError();
                    break;
                case -5://没有权限
                    dealNoPermission();
                    break;
                case -6://没有数据
                    dealiNoData();
                    break;
                default:
                    dealOther(codeint);
                    break;
            }
        }
    }

    public void onInternalFail(Exception e) {
        onFinish();
        if (!CommonUtil.isEmpty(e)) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that runs at the start of each outcome method.
     */
    public void onFinish() {

    }

    public void dealTokenError() {
        ToastUtils.show(context, TOKEN_ERROR);
    }

    public void dealAccessExpires() {
        ToastUtils.show(context, ACCESS_EXPIRES);
    }

    public void dealParamError() {
        ToastUtils.show(context, PARAM_ERROR);
    }

    public void dealInternalError() {
        ToastUtils.show(context, INTERNAL_ERROR);
    }

    public void dealNoPermission() {
        ToastUtils.show(context, NO_PERMISSION);
    }

    public void dealiNoData() {
        ToastUtils.show(context, NO_DATA);
    }

    /**
     * Receives every code outside -1 to -6. It is empty by default, so those codes show nothing
     * unless a subclass overrides it.
     */
    public void dealOther(int codeInt) {

    }

}
