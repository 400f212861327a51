/*
 * Collects free-text feedback, shows the running version, and sends both to the server. A tap on
 * the commit text reads the edit box; blank input produces a toast and no request. Otherwise
 * commitFeedback hands NetManager a parameter object and a handler, and only the handler's success
 * callback shows a confirmation and closes the screen.
 */
package com.dorvitix.translation.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.ToastUtils;
import com.dorvitix.translation.NetUtils.AccessParams.AbsParams;
import com.dorvitix.translation.NetUtils.NetClientHandler;
import com.dorvitix.translation.NetUtils.NetManager;
import com.dorvitix.translation.R;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends ToolBarActivity {

    private TextView text_commit;
    private TextView text_version;


    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbck, getString(R.string.feedback));

        text_commit = (TextView) findViewById(R.id.text_commit);
        text_version = (TextView) findViewById(R.id.text_version);
        editText = (EditText) findViewById(R.id.edittext);

        // Uses MyApplication.versionName, the same value later sent as the request's version
        // field, so what the user sees matches what is reported.
        text_version.setText(getString(R.string.current_version) + "  " + MyApplication.versionName);

        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Blank content stops here with a toast; no network call is made for it.
                if (CommonUtil.isEmpty(content)) {
                    ToastUtils.show(FeedBackActivity.this, R.string.feedback_content_null);
                } else {
                    // 提交接口
                    commitFeedback(content);
                }
            }
        });
    }

    /**
     * 提交反馈
     * @param content 反馈内容
     */
    private void commitFeedback(final String content){
        // Request fields come from an AbsParams whose toMap builds a new four-entry map each call;
        // content is captured from the method argument, which is why it is final.
        NetManager.pullFeedback(this, new AbsParams() {
            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> maps = new HashMap<>();
                maps.put("content", content);
                maps.put("platform", "Android");
                maps.put("service", "Translate");
                maps.put("version", MyApplication.versionName);
                return maps;
            }
        }, new NetClientHandler(this) {
            @Override
            public void onSuccess(String content) {
                // The base handler's success work runs first, then the toast and finish.
                super.onSuccess(content);
                ToastUtils.show(FeedBackActivity.this, R.string.feedback_success);
                // Closing happens only on success; on any other outcome this code leaves the
                // screen open with the typed text still in place.
                FeedBackActivity.this.finish();
            }
        });
    }
}
