/*
 * Builds the toast layout in code on every call: a semi-transparent black vertical box with an
 * optional icon above white text, shown briefly.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Toasts {

    /**
     * 居中提示，icon 为 0 时只显示文字
     */
    public static void showTips(Context context, int icon, String tips) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, so the box looks tighter on denser screens.
        layout.setPadding(30, 20, 30, 20);
        // Alpha 200 of 255 leaves the black background slightly see-through.
        layout.setBackgroundColor(Color.argb(200, 0, 0, 0));
        if (icon != 0) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(icon);
            layout.addView(iv);
        }
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setText(tips);
        layout.addView(tv);
        // A Toast built with its constructor has no view until setView, which must come before
        // show.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
