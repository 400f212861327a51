/*
 * Robolectric tests of three flows: the toolbar opening the drawer and the drawer switching the
 * main section, the language page moving its check mark, and the invite page sharing app content
 * through a share sheet.
 */
package com.dorvitix.translation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvitix.translation.Activity.InviteFriendActivity;
import com.dorvitix.translation.Activity.LanguageActivity;
import com.dorvitix.translation.Activity.MainActivity;
import com.dorvitix.translation.Helper.ShareLogic;
import com.dorvitix.translation.fragment.CollectionFragment;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** 抽屉切换栏目；语言勾选；邀请好友分享 */
@RunWith(RobolectricTestRunner.class)
public class DrawerLanguageShareTest {
    static { Api.SERVER.getPort(); }

    static int color(MainActivity a, int id) {
        // Fails with ClassCastException unless the background is a plain color.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void drawerItemSwitchesMarksTitlesAndCloses() throws Exception {
        MainActivity main = Api.launchMain().get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        View menu = main.findViewById(R.id.navigation_drawer);
        ViewGroup toolbar = (ViewGroup) main.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, so the test does not depend on the drawer
        // toggle's index.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(drawer.isDrawerOpen(menu));

        main.findViewById(R.id.collection).performClick();
        // The section change lands through the fragment manager later, so the test waits for it.
        Api.waitFor(() -> Api.section(main) instanceof CollectionFragment);
        assertFalse(drawer.isDrawerOpen(menu));
        assertEquals("我的收藏", ((TextView) main.findViewById(R.id.titlebar_title)).getText().toString());
        // Only the selected drawer row uses the checked color; the other three keep the normal
        // one.
        int on = main.getResources().getColor(R.color.bg_check_drawlayout), off = main.getResources().getColor(R.color.bg_drawlayout);
        assertEquals(on, color(main, R.id.collection));
        assertEquals(off, color(main, R.id.translation));
        assertEquals(off, color(main, R.id.recommend));
        assertEquals(off, color(main, R.id.setting));
    }

    @Test
    public void languageRowMovesCheckMark() {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class)).setup().get();
        // check1 is marked when the page opens; tapping the linear_de row moves the mark to check3
        // and hides check1.
        assertEquals(View.VISIBLE, a.findViewById(R.id.check1).getVisibility());
        a.findViewById(R.id.linear_de).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.check3).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.check1).getVisibility());
    }

    @Test
    public void inviteSharesAppContentToPlatform() throws Exception {
        // The share media is cleared first, so the checks below read only what this test sets.
        ShareLogic.mController.setShareMedia(null);
        // Starts from the main screen returned by SettingsTest.settings, which holds the invite
        // row.
        MainActivity main = SettingsTest.settings();
        main.findViewById(R.id.linear_invite).performClick();
        InviteFriendActivity invite = Api.follow(main, InviteFriendActivity.class);
        invite.findViewById(R.id.btn_invite).performClick();
        // btn_invite shows the share sheet as a dialog.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // Tapping a platform row fills the share controller with the expected title, text and
        // app-store target address.
        sheet.findViewById(R.id.linear_share_qq).performClick();
        BaseShareContent shared = ShareLogic.mController.getShareMedia();
        assertEquals("我正在使用国外菜单翻译小工具", shared.getTitle());
        assertEquals("我正在使用国外菜单翻译小工具，中英德法四种语言菜单翻译，国外吃饭再也不用担心看不懂菜单啦", shared.getShareContent());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvitix.translation", shared.getTargetUrl());
        // Under the test runner the share itself reports failure, and the sheet must be closed
        // afterwards.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }
}
