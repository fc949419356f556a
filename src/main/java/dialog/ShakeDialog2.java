/*
 * Dialog with a fixed full-screen theme that shows the shake_dialog2 layout with its window
 * centred.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.briravio.feixi.R;

public class ShakeDialog2 extends Dialog {

    public ShakeDialog2(Context context){
        super(context , R.style.Theme_Light_FullScreenDialogAct);
        // This layout is the only difference from ShakeDialog.
        setContentView(R.layout.shake_dialog2);

        // The window's current attributes are read and reapplied after the gravity is set.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }
}
