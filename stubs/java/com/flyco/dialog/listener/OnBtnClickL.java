// Stand-in for FlycoDialog's OnBtnClickL (not served by Maven Central).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
