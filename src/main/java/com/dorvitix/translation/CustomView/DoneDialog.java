/*
 * Shows a title-less confirmation dialog with one message and two buttons, and forwards each
 * button press to a caller-supplied onRegisterDoneDialog. The constructor only stores the three
 * strings. onCreate pushes them into the views, so they must be set before the dialog is first
 * shown.
 */
package com.dorvitix.translation.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvitix.translation.R;

public class DoneDialog extends Dialog implements View.OnClickListener{
    private Context context;
    public DoneDialog(Context context, onRegisterDoneDialog registerDoneDialog, String cancel, String done, String alert) {
        super(context);
        this.context=context;
        this.registerDoneDialog =registerDoneDialog;
        this.cancel = cancel;
        this.done = done;
        this.alert = alert;
    }

    private Button btn_cancel;
    private Button btn_ensure;
    private TextView textView_alert;
    private DoneDialog.onRegisterDoneDialog registerDoneDialog;
    private String cancel;
    private String done;
    private String alert;

    /**
     * Views are looked up by id in done_dialog, so that layout must contain both button ids and
     * alert_myView. requestWindowFeature has to run before setContentView, because window features
     * cannot be requested once content is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.done_dialog);
        btn_cancel = (Button) findViewById(R.id.button_dialog_cancel);
        btn_ensure = (Button) findViewById(R.id.button_dialog_ensure);
        textView_alert=(TextView)findViewById(R.id.alert_myView);
        btn_cancel.setOnClickListener(this);
        btn_ensure.setOnClickListener(this);
        textView_alert.setText(alert);
        btn_cancel.setText(cancel);
        btn_ensure.setText(done);
    }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // The listener is called with no null check, so the constructor must get a non-null
        // onRegisterDoneDialog. Neither branch dismisses the dialog; closing it is left to the
        // callbacks.
        switch (v.getId()){
            case R.id.button_dialog_cancel:
                registerDoneDialog.cancel();
                break;
            case R.id.button_dialog_ensure:
                registerDoneDialog.go();
                break;
        }
    }

    /**
     * The cancel button triggers cancel and the confirm button triggers go.
     */
    public interface onRegisterDoneDialog {
        void cancel();
        void go();
    }
}
