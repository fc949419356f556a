/*
 * Shows a ShakeDialog and then a ShakeDialog2 on a plain Activity and checks that each reports
 * itself as showing.
 */
package dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.briravio.feixi.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShakeDialogTest extends AppTest {

    @Test
    public void bothDialogsShow() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (Dialog d : new Dialog[]{new ShakeDialog(a), new ShakeDialog2(a)}) {
            d.show();
            assertTrue(d.isShowing());
        }
    }
}
