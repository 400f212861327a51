/*
 * Shows the contact screen under a toolbar titled with the contact string, and turns a tap on the
 * call row into a phone call to the number held in string resources. Long presses on any view it
 * listens to only show a short toast.
 */
package com.dorvitix.translation.Activity;

import android.os.Bundle;
import android.view.View;

import com.dorvitix.translation.Helper.CallPhone;
import com.dorvitix.translation.Helper.ToastUtils;
import com.dorvitix.translation.R;

/**
 * 联系我们
 */
public class ConnectUsActivity extends ToolBarActivity implements View.OnLongClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectus, getString(R.string.connect_us));

    }

    /**
     * Public click handler keyed on view id; only the call row does anything, and any other id
     * falls through and is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_call:
                doCallPhone();
                break;
            default:
                break;
        }
    }

    private void doCallPhone(){
        CallPhone.call(this,getResources().getString(R.string.phonenumber));
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            default:
                ToastUtils.show(this, "长按");
                break;
        }
        // Returning false leaves the long press unconsumed, so the view's normal click handling is
        // not suppressed by this listener.
        return false;
    }
}
