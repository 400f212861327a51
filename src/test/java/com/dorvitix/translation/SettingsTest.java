/*
 * Walks the settings section opened from the main drawer: the version label, the update check, the
 * contact screen's dial intent and feedback sending. settings() launches MainActivity, clicks the
 * setting drawer item and waits until the update-check view exists. Feedback is checked against
 * the server's received list by count: an empty submit must leave it unchanged, and a filled one
 * must add an entry and close the screen.
 */
package com.dorvitix.translation;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitix.translation.Activity.ConnectUsActivity;
import com.dorvitix.translation.Activity.FeedBackActivity;
import com.dorvitix.translation.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 设置：版本、检查更新、联系我们（拨号）、意见反馈（空 -> 提示；有内容 -> 服务器 -> 感谢并关闭） */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static { Api.SERVER.getPort(); }

    /**
     * Waits for text_checkupdate because the settings section may not be in place right after the
     * click.
     */
    static MainActivity settings() throws Exception {
        MainActivity main = Api.launchMain().get();
        main.findViewById(R.id.setting).performClick();
        Api.waitFor(() -> main.findViewById(R.id.text_checkupdate) != null);
        return main;
    }

    @Test
    public void settingsVersionUpdateContactFeedback() throws Exception {
        MainActivity main = settings();
        assertEquals("当前版本  1.0", ((TextView) main.findViewById(R.id.text_version)).getText().toString());

        main.findViewById(R.id.text_checkupdate).performClick();
        // The toast is already showing when performClick returns.
        assertEquals("当前版本已经是最新的了~", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.linear_connect).performClick();
        ConnectUsActivity connect = Api.follow(main, ConnectUsActivity.class);
        connect.findViewById(R.id.linear_call).performClick();
        // The call row only starts ACTION_DIAL with the phonenumber string as a tel: URI; no call
        // is placed.
        Intent dial = shadowOf(connect).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + connect.getString(R.string.phonenumber), dial.getData().toString());

        main.findViewById(R.id.linear_feedback).performClick();
        FeedBackActivity feedback = Api.follow(main, FeedBackActivity.class);
        // Records the server's feedback count, so later checks compare against it, not against
        // zero.
        int sent = Api.SERVER.feedbacks().size();
        feedback.findViewById(R.id.text_commit).performClick();
        // An empty submit shows feedback_content_null.
        assertEquals(feedback.getString(R.string.feedback_content_null), ShadowToast.getTextOfLatestToast());
        // Sleeps and drains the main looper, so a request from the empty submit would have reached
        // the server before the count is compared.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(sent, Api.SERVER.feedbacks().size());

        ((EditText) feedback.findViewById(R.id.edittext)).setText("菜名很准");
        feedback.findViewById(R.id.text_commit).performClick();
        // A filled submit closes the screen once the server answers; the entry at index sent then
        // holds the typed content.
        Api.waitFor(feedback::isFinishing);
        assertEquals("菜名很准", Api.SERVER.feedbacks().get(sent).get("content"));
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
