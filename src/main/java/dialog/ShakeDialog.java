/*
 * Dialog with a fixed full-screen theme that shows the shake_dialog layout with its window
 * centred.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.briravio.feixi.R;

public class ShakeDialog extends Dialog {

    public ShakeDialog(Context context){
        // The theme and the layout are set in the constructor, so the content view exists before
        // show().
        super(context , R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.shake_dialog);

        Window dialogWindow = getWindow();
        // The window's current attributes are written back after the gravity change.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }
}
