/*
 * Shows the invite page under the shared title bar and gives sharing to a ShareLogic switched to
 * invite mode, whose UI the button opens. Every activity result is also passed on to ShareLogic,
 * which exists from onCreate, before any result can arrive.
 */
package com.dorvitix.translation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvitix.translation.Helper.ShareLogic;
import com.dorvitix.translation.R;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends ToolBarActivity {

    private ShareLogic shareLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite, getString(R.string.invite_friend));
        shareLogic = new ShareLogic(this);
        shareLogic.setIsInvite(true);
        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLogic.showUI();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareLogic.onActivityResult(requestCode, resultCode, data);
    }
}
