// Stand-in for Umeng update's listener (not served by Maven Central). updateStatus: 0 update, 1 none, 2 no wifi, 3 timeout.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
