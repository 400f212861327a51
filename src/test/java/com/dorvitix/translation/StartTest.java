/*
 * Launches MainActivity and checks its starting state: a DrawerLayout at drawer_layout,
 * TranslationFragment as the current section and the title "菜单翻译". It then gives the window focus
 * and checks that the dictionary database file named by ReadSqlDatabase.DB_NAME exists on disk.
 */
package com.dorvitix.translation;

import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.dorvitix.translation.Activity.MainActivity;
import com.dorvitix.translation.Helper.ReadSqlDatabase;
import com.dorvitix.translation.fragment.TranslationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 启动：MainActivity 带抽屉打开翻译页，并准备好辞典（README 的启动命令即运行此测试） */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsWithDrawerAndTranslationAndPreparesDictionary() throws Exception {
        // Called first, as in the other test classes, before the activity is launched.
        Api.SERVER.getPort();
        ActivityController<MainActivity> controller = Api.launchMain();
        MainActivity activity = controller.get();

        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(Api.section(activity) instanceof TranslationFragment);
        assertEquals("菜单翻译", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());

        // The database file is checked only after window focus has been given.
        controller.windowFocusChanged(true);
        assertTrue(activity.getDatabasePath(ReadSqlDatabase.DB_NAME).exists());
    }
}
