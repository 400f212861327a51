/*
 * Test support shared by the Robolectric tests. Loading the class starts the in-process API server
 * once and points the three base-address system properties at it; tests touch SERVER in a static
 * block so this happens before anything reads them. The helpers pump the main looper until a
 * condition holds, launch the main screen, follow a started activity and set a GPS fix.
 */
package com.dorvitix.translation;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dorvitix.server.ApiServer;
import com.dorvitix.translation.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 测试用：进程内启动API服务替身，并把三个地址指向它（须在网络类加载前） */
public class Api {
    public static final ApiServer SERVER = start();

    private static ApiServer start() {
        ApiServer server = ApiServer.start(0);
        System.setProperty("dorvitix.base", server.base());
        System.setProperty("dorvitix.p_base", server.base());
        System.setProperty("dorvitix.package_base", server.base());
        return server;
    }

    /** 处理主线程消息，直到条件成立（网络应答与搜索线程都回到主线程） */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds of a 20 ms sleep plus draining the main looper, about 5 seconds, then
        // one last check that fails with "timed out".
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** 启动 MainActivity，直到抽屉把第一个栏目放进容器 */
    public static ActivityController<MainActivity> launchMain() throws Exception {
        // setup drives create, start and resume, but the section fragment arrives later, so the
        // wait is still needed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> section(controller.get()) != null && section(controller.get()).getView() != null);
        return controller;
    }

    public static android.support.v4.app.Fragment section(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** 打开 from 刚启动的页面（须是 cls） */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started class is checked, then built with the same intent so its extras reach the
        // new activity.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** 经 LocationManager 给出 GPS 位置 */
    public static void locateAt(double lat, double lon) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        // The provider is enabled and given a last known location; no location updates are sent.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }
}
