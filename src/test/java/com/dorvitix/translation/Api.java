package com.dorvitix.translation;

import android.os.Looper;

import com.dorvitix.server.ApiServer;

import java.util.concurrent.Callable;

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
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }
}
