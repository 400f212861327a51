/*
 * Settings page that shows the app version and sends taps to the invite, contact and feedback
 * screens or to a Umeng update check. onActivityCreated binds views through the view kept from
 * onCreateView, and a single onClick dispatches on view id. An update check first registers the
 * result listener in configUmeng and then forces the check, so the listener is in place before a
 * result can arrive. The listener shows the update dialog or a toast depending on the status.
 */
package com.dorvitix.translation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvitix.translation.Activity.ConnectUsActivity;
import com.dorvitix.translation.Activity.FeedBackActivity;
import com.dorvitix.translation.Activity.InviteFriendActivity;
import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.Helper.SwitchPageHelper;
import com.dorvitix.translation.Helper.ToastUtils;
import com.dorvitix.translation.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingFragment extends Fragment implements View.OnClickListener{

    /**
     * Kept from onCreateView so onActivityCreated can look up children after the view exists.
     */
    private View view;
    private TextView text_version,text_check;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_setting,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        text_check=(TextView)view.findViewById(R.id.text_checkupdate);
        text_version=(TextView)view.findViewById(R.id.text_version);
        // The version name from MyApplication follows the label, separated by two spaces.
        text_version.setText(getString(R.string.current_version)+"  "+ MyApplication.versionName);
        view.findViewById(R.id.linear_invite).setOnClickListener(this);
        view.findViewById(R.id.linear_connect).setOnClickListener(this);
        view.findViewById(R.id.linear_feedback).setOnClickListener(this);
        view.findViewById(R.id.text_checkupdate).setOnClickListener(this);
        text_check.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_invite:
                SwitchPageHelper.startOtherActivity(getActivity(), InviteFriendActivity.class);
                break;
            case R.id.linear_connect:
                SwitchPageHelper.startOtherActivity(getActivity(), ConnectUsActivity.class);
                break;
            case R.id.linear_feedback:
                SwitchPageHelper.startOtherActivity(getActivity(), FeedBackActivity.class);
                break;
            // configUmeng must run before forceUpdate so the result reaches the listener set
            // there.
            case R.id.text_checkupdate:
                //1.设置检测更新结果的监听
                configUmeng();
                //2.调用弹出窗提示用户更新
                UmengUpdateAgent.forceUpdate(getActivity());
                break;
            default:break;
        }
    }


    private void configUmeng(){
        // A new listener is registered on each tap of the update text.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                switch (updateStatus) {
                    case 0://版本有更新
                        //弹窗显示更新信息
                        UmengUpdateAgent.showUpdateDialog(getActivity(), updateResponse);
                        break;
                    case 1://没有检测到更新
                        // The toasts use the application context, while the dialog in case 0 needs
                        // getActivity.
                        ToastUtils.show(MyApplication.appContext,"当前版本已经是最新的了~");
                        break;
                    case 2://没有检测到wifi状态跟更新控制，该状态下不进行更新
                        ToastUtils.show(MyApplication.appContext,"亲,检测到没有wifi, 我只在wifi下更新~");
                        break;
                    case 3://网络超时
                        ToastUtils.show(MyApplication.appContext,"超时了， 网络开关是不是没有开呢?");
                        break;
                    // Any other status code is ignored with no message.
                    default:
                        break;
                }
            }
        });
    }
}
