// Stand-in for FlycoDialog's NormalDialog (not served by Maven Central): only what this app calls.
// A Dialog with a title, a content text and two buttons "取消" (left) and "确定" (right).
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private final TextView title, content;
    private final Button left, right;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        root.addView(title = new TextView(context));
        root.addView(content = new TextView(context));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(left = new Button(context), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(right = new Button(context), new LinearLayout.LayoutParams(0, -2, 1));
        left.setText("取消");
        right.setText("确定");
        root.addView(buttons);
        setContentView(root);
        setOnBtnClickL();
    }

    public NormalDialog title(String s) {
        title.setText(s);
        return this;
    }

    public NormalDialog content(String s) {
        content.setText(s);
        return this;
    }

    /**
     * Ignores the style, unlike FlycoDialog, where it switches between the dialog's layout styles.
     */
    public NormalDialog style(int style) {
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        title.setTextSize(sp);
        return this;
    }

    /**
     * Both animation setters are ignored, so the dialog shows and hides without the animations
     * FlycoDialog would play.
     */
    public NormalDialog showAnim(BaseAnimatorSet anim) {
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet anim) {
        return this;
    }

    /** Listeners for the left ("取消") and right ("确定") buttons; a button without one dismisses the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        Button[] buttons = {left, right};
        for (int i = 0; i < 2; i++) {
            final OnBtnClickL l = i < listeners.length ? listeners[i] : null;
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l != null) l.onBtnClick();
                    else dismiss();
                }
            });
        }
    }
}
