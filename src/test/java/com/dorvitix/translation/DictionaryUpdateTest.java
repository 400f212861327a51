/*
 * Robolectric tests of the dictionary update prompt. Starting translation at version "0" brings up
 * a DoneDialog; confirming downloads and rebuilds the dictionary and stores the server's package
 * version, while cancelling leaves "0" stored.
 */
package com.dorvitix.translation;

import android.app.Dialog;
import android.view.View;

import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.CustomView.DoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** 辞典更新：服务器有新版 -> 对话框 -> 确定 -> 下载并重建 -> 搜得到新菜；已是新版则不提示 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryUpdateTest {
    static { Api.SERVER.getPort(); }

    @Test
    public void newerServerVersionDownloadsAndRebuilds() throws Exception {
        View v = TranslationTest.start("0");
        Api.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DoneDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.button_dialog_ensure).performClick();
        Api.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The rebuilt dictionary must return this dish; the search output is expected to contain
        // its English name followed by "|".
        assertTrue(TranslationTest.search(v, "佛跳墙").contains("Buddha Jumps Over the Wall|"));
        assertEquals(Api.SERVER.packageVersion(), MyApplication.getSharePrefsData("version_cargo", ""));

        // A second start at version "2" must raise no new dialog, so the latest dialog is still d
        // afterwards.
        TranslationTest.start("2");
        long until = System.currentTimeMillis() + 1500;
        // The condition turns true only once the clock passes the deadline, so this pumps the
        // looper for 1.5 s, inside waitFor's limit.
        Api.waitFor(() -> System.currentTimeMillis() > until);
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelledUpdateKeepsTheOldVersion() throws Exception {
        TranslationTest.start("0");
        Api.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DoneDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_cancel).performClick();
        assertEquals("0", MyApplication.getSharePrefsData("version_cargo", ""));
    }
}
