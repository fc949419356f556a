// Stand-in for the outside iOS-style dialog library, not the real product: a dialog with a
// message (tv_content) above two buttons (tv_cancel, tv_exit), built in code; the caller sets
// their texts and click listeners.
package com.sinping.iosdialog.dialogsamples.extra;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomBaseDialog extends Dialog {
    public TextView tv_content;
    public TextView tv_cancel;
    public TextView tv_exit;

    public CustomBaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        tv_content = new TextView(context);
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setPadding(40, 40, 40, 40);
        layout.addView(tv_content);
        LinearLayout buttons = new LinearLayout(context);
        tv_cancel = new TextView(context);
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setPadding(20, 30, 20, 30);
        buttons.addView(tv_cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tv_exit = new TextView(context);
        tv_exit.setGravity(Gravity.CENTER);
        tv_exit.setPadding(20, 30, 20, 30);
        buttons.addView(tv_exit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }
}
