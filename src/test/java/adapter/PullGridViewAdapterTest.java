/*
 * Checks that PullGridViewAdapter turns one ListShop into a grid cell showing the gift name, the
 * price prefixed with 积分: and the stock prefixed with 库存:.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.briravio.feixi.AppTest;
import com.briravio.feixi.R;

import entity.ListShop;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PullGridViewAdapterTest extends AppTest {

    @Test
    public void rendersGiftRows() {
        ListShop shop = new ListShop();
        shop.setGiftname("肥西老母鸡礼盒");
        shop.setPrice("500");
        shop.setStock("3");
        shop.setLitpic("/uploads/litpic/gift1.jpg");
        GridView parent = new GridView(RuntimeEnvironment.getApplication());
        // getView is called directly with no recycled view, so the bare GridView serves only as
        // the parent for inflation.
        View row = new PullGridViewAdapter(parent.getContext(), Arrays.asList(shop)).getView(0, null, parent);
        assertEquals("肥西老母鸡礼盒", ((TextView) row.findViewById(R.id.shop_name)).getText().toString());
        assertEquals("积分:500", ((TextView) row.findViewById(R.id.shop_price)).getText().toString());
        assertEquals("库存:3", ((TextView) row.findViewById(R.id.shop_stock)).getText().toString());
    }
}
