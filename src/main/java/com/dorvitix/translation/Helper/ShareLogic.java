/*
 * Shows a bottom sheet of four share targets (WeiXin chat, WeiXin circle, QQ and Sina Weibo) and
 * posts a preset message to the one tapped, through a static Umeng controller. The constructor
 * sets the platform order on that controller, registers each platform's SSO handler and then
 * builds the dialog that showUI opens. A tap first builds that platform's content from the title,
 * content, URL and image fields and stores it on the controller. It then calls directShare, whose
 * callback reports to the optional onShareListener and shows a toast. The hosting activity must
 * forward onActivityResult here so SSO authorization can complete.
 */
package com.dorvitix.translation.Helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.rey.material.app.BottomSheetDialog;
import com.dorvitix.translation.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareLogic implements View.OnClickListener {

    /**
     * Static, so it is shared by every ShareLogic instance. Each constructor call re-applies its
     * platform configuration to this single controller.
     */
    public static final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    /**
     * getPlatformType compares these names against SHARE_MEDIA.toString() to map a platform to a
     * TYPE_ code.
     */
    public static final String um_WB = "sina", um_QQ = "qq", um_WX = "weixin", um_WXCIRCLE = "weixin_circle";

    Activity context;
    View view;

    LinearLayout qq, weibo, weixin, weixin_friend;
    PopupWindow pw;

    /**
     * Type codes handed to onShareListener. getPlatformType yields -1 for any platform outside
     * these four.
     */
    public static final int TYPE_WXCIRCLE = 1, TYPE_WX = 2, TYPE_QQ = 3, TYPE_WB = 4;
    /**
     * Failure codes for onFail. directShare only ever reports ShareErr.
     */
    public static final int NOauthorization = 1, ShareErr = 2;

    private onShareListener onShareListener;

    public onShareListener getOnShareListener() {
        return onShareListener;
    }

    public void setOnShareListener(ShareLogic.onShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    // 腾讯微信
    UMWXHandler wxCircleHandler;
    UMWXHandler wxHandler;

    // 新浪微博
    SinaSsoHandler sinaSsoHandler;

    // 腾讯QQ
    UMQQSsoHandler qqSsoHandler;

    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Target link for WeiXin, circle and QQ content. Weibo appends it to the title text instead.
     */
    private String shareURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvitix.translation";
    final boolean debug = true;
    private String content = "我正在使用国外菜单翻译小工具，中英德法四种语言菜单翻译，国外吃饭再也不用担心看不懂菜单啦";
    private String title = "我正在使用国外菜单翻译小工具";
    /**
     * While CommonUtil.isEmpty reports this empty, every share uses the bundled logo_share
     * drawable.
     */
    private String image = "";
    public Boolean isCircle = false;
    public Boolean isInvite = false;
    int contentId;
    boolean isDirect = true;

    public ShareLogic(Activity context) {
        // contentId becomes -1 when no id is given.
        this(context, -1);
    }

    public ShareLogic(Activity mcontext, int id) {
        this.context = mcontext;
        this.contentId = id;

        // The order matters: the platform order is set and QZONE and TENCENT are removed before
        // handlers are added, and initPop runs last so showUI always finds a dialog.
        initControl();

        /** 使用QQ分享 **/
        initQQShare();

        /** 使用微信分享，添加微信平台 **/
        initWXShare();

        /** 使用微信分享到朋友圈，添加到朋友圈 **/
        initWXCicleShare();

        /** 使用新浪微博分享 **/
        initWBShare();

        initPop(context);
    }

    /**
     * 配置新浪微博分享
     */
    private void initWBShare() {
        // Registers a fresh Sina handler on the shared config, which onActivityResult later looks
        // up by request code.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    private void initControl() {
        mController.getConfig().setPlatformOrder(
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.SINA);

        // Drops QZONE and TENCENT from the panel the controller offers, leaving the four ordered
        // platforms above.
        mController.getConfig().removePlatform(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
    }

    private void initWXCicleShare() {
        wxCircleHandler = new UMWXHandler(context, context.getString(R.string.WX_AppID),
                context.getString(R.string.WX_AppSecret));
        // Both WeiXin handlers use the same app ID and secret. This flag alone routes the
        // handler's posts to the circle instead of a chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void initWXShare() {
        wxHandler = new UMWXHandler(context, context.getString(R.string.WX_AppID),
                context.getString(R.string.WX_AppSecret));
        wxHandler.addToSocialSDK();
        // Turns off the toast the SDK shows while compressing WeiXin media.
        wxHandler.showCompressToast(false);
    }

    private void initQQShare() {
        // 添加QQ平台
        String qq_appid = context.getString(R.string.qq_AppID);
        String qq_appkey = context.getString(R.string.qq_AppKey);
        // The QQ app ID and key come from string resources and are passed directly to the SDK
        // handler.
        qqSsoHandler = new UMQQSsoHandler(context, qq_appid, qq_appkey);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 直接分享到指定平台
     */
    private void directShare(final SHARE_MEDIA platform) {
        // Posts whatever share media was last set on the shared controller, so a share* method
        // must run first. The listener relays start, success and failure to onShareListener when
        // one is set.
        mController.directShare(context, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                if (onShareListener != null) {
                    onShareListener.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                    SocializeEntity entity) {
                String showText = "分享成功";
                // Only result code 200 counts as success. Any other code reports onFail with
                // ShareErr for the mapped platform type.
                if (eCode != 200) {
                    showText = "分享失败";
                    if (onShareListener != null) {
                        onShareListener.onFail(getPlatformType(platform),
                                ShareErr);
                    }
                } else if (onShareListener != null) {
                    onShareListener.onSuccess(getPlatformType(platform));
                }
                // The toast shows on both success and failure, whether or not a listener is set.
                if (context != null) {
                    Toast.makeText(context, showText, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * 显示分享控制界面
     */
    public void showUI() {
        // The isShowing check keeps repeated calls from showing the dialog again while it is
        // already open.
        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * 根据平台名，获得平台类型值
     */
    private int getPlatformType(SHARE_MEDIA share_media) {
        // Example: SHARE_MEDIA.QQ gives the string "qq", which matches um_QQ, so flag becomes
        // TYPE_QQ, which is 3.
        int flag = -1;
        String type = share_media.toString();
        if (um_QQ.equals(type)) {
            flag = TYPE_QQ;
        } else if (um_WB.equals(type)) {
            flag = TYPE_WB;
        } else if (um_WX.equals(type)) {
            flag = TYPE_WX;
        } else if (um_WXCIRCLE.equals(type)) {
            flag = TYPE_WXCIRCLE;
        }

        return flag;

    }

    private void initPop(Activity context) {

        // Inflated with no parent, because contentView attaches the view to the bottom sheet.
        view = context.getLayoutInflater().inflate(R.layout.share, null);

        mBottomSheetDialog = new BottomSheetDialog(context, R.style.Material_App_BottomSheetDialog);
        mBottomSheetDialog.contentView(view);
        weibo = (LinearLayout) view.findViewById(R.id.linear_share_weibo);
        weixin = (LinearLayout) view.findViewById(R.id.linear_share_weixin);
        weixin_friend = (LinearLayout) view.findViewById(R.id.linear_share_friend);
        qq = (LinearLayout) view.findViewById(R.id.linear_share_qq);

        // All four items route to onClick, which picks the platform by view id.
        weibo.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weixin_friend.setOnClickListener(this);
        qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.relative_share:
            mBottomSheetDialog.dismiss();
            break;

        // The friend item builds WeiXin chat content and posts to WEIXIN. Content is stored before
        // directShare so the post uses it, and the sheet is dismissed after the post starts.
        case R.id.linear_share_friend:
            shareWeiXin();
            directShare(SHARE_MEDIA.WEIXIN);
            mBottomSheetDialog.dismiss();
            break;
        // The weixin item builds circle content and posts to WEIXIN_CIRCLE.
        case R.id.linear_share_weixin:
            shareCircle();
            directShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            mBottomSheetDialog.dismiss();
            break;
        case R.id.linear_share_qq:
            shareQQ();
            directShare(SHARE_MEDIA.QQ);
            mBottomSheetDialog.dismiss();
            break;
        case R.id.linear_share_weibo:
            shareWB();
            directShare(SHARE_MEDIA.SINA);
            mBottomSheetDialog.dismiss();
            break;

        default:
            break;
        }

    }

    // <editor-fold defaultstate="collapsed" desc="显示各平台分享内容">
    public void shareWB() {
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setTitle(title);
        // Weibo gets no target URL, so the link travels inside the text as the title followed by
        // the URL, without the content field.
        sinaShareContent.setShareContent(title+shareURL);
        // An empty image means the bundled logo. Otherwise the string is passed to UMImage to
        // load.
        if (CommonUtil.isEmpty(image)) {
            sinaShareContent
                    .setShareMedia(new UMImage(context, R.drawable.logo_share));
        } else {
            sinaShareContent.setShareMedia(new UMImage(context, image));
        }
        mController.setShareMedia(sinaShareContent);
    }

    public void shareCircle() {
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        if (CommonUtil.isEmpty(image)) {
            circleMedia
                    .setShareMedia(new UMImage(context, R.drawable.logo_share));
        } else {
            circleMedia.setShareMedia(new UMImage(context, image));
        }
        // The circle post uses content as its text, with the title and shareURL as its link.
        circleMedia.setTargetUrl(shareURL);
        mController.setShareMedia(circleMedia);
    }

    public void shareWeiXin() {
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setTargetUrl(shareURL);
        weiXinShareContent.setShareContent(content);
        weiXinShareContent.setTitle(title);
        if (CommonUtil.isEmpty(image)) {
            weiXinShareContent
                    .setShareMedia(new UMImage(context, R.drawable.logo_share));
        } else {
            weiXinShareContent.setShareMedia(new UMImage(context, image));
        }
        mController.setShareMedia(weiXinShareContent);
    }

    public void shareQQ() {
        QQShareContent qqShareContent = new QQShareContent();
        if (CommonUtil.isEmpty(image)) {
            qqShareContent
                    .setShareMedia(new UMImage(context, R.drawable.logo_share));
        } else {
            qqShareContent.setShareMedia(new UMImage(context, image));
        }
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(content);
        qqShareContent.setTargetUrl(shareURL);
        mController.setShareMedia(qqShareContent);
    }

    // </editor-fold>

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looks up the SSO handler registered for this request code. Codes that no handler owns
        // get null and are ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }
    
    public void setImage(String image) {
        this.image = image;
    }

    public void setIsInvite(Boolean isInvite) {
        this.isInvite = isInvite;
        if (isInvite) {

        }
    }

    /**
     * Callbacks fired from the directShare listener. type is one of the TYPE_ codes or -1, and
     * failCode is a code such as ShareErr.
     */
    public interface onShareListener {
        void onStart();

        void onSuccess(int type);

        void onFail(int type, int failCode);
    }
}
