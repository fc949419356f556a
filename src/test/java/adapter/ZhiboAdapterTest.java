/*
 * Checks the 直播中 mark of ZhiboAdapter. rows builds a schedule whose start times are offsets from
 * the current clock. render builds each row view, checks its time and title, and collects its mark
 * text. The tests expect the mark on the one row that has started while the next row has not.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briravio.feixi.AppTest;
import com.briravio.feixi.R;

import entity.ZhiBoJieMuEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ZhiboAdapterTest extends AppTest {

    /** Rows starting at the given offsets (seconds) from now, kept inside today. */
    private static List<ZhiBoJieMuEntity.BodyBean> rows(int... offsets) {
        Calendar now = Calendar.getInstance();
        // Seconds since midnight, used to keep every shifted time within the same day.
        int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        List<ZhiBoJieMuEntity.BodyBean> list = new ArrayList<>();
        for (int offset : offsets) {
            Calendar c = (Calendar) now.clone();
            // The offset is clamped to the range from -second to 86399-second, so the time stays
            // between 00:00:00 and 23:59:59. At 01:00:00 (3600 s), an offset of -7200 becomes
            // -3600 and gives 00:00:00.
            c.add(Calendar.SECOND, Math.max(-second, Math.min(86399 - second, offset)));
            ZhiBoJieMuEntity.BodyBean row = new ZhiBoJieMuEntity.BodyBean();
            // Times are formatted as HH:mm:ss, the same text the row must show back.
            row.setTime(new SimpleDateFormat("HH:mm:ss").format(c.getTime()));
            // Titles 节目0, 节目1 and so on follow the list index.
            row.setTitle("节目" + list.size());
            list.add(row);
        }
        return list;
    }

    private static String[] render(List<ZhiBoJieMuEntity.BodyBean> list) {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        ZhiboAdapter adapter = new ZhiboAdapter(parent.getContext(), list);
        String[] marks = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // A null convertView makes the adapter build a fresh view for each position.
            View row = adapter.getView(i, null, parent);
            assertEquals(list.get(i).getTime(), ((TextView) row.findViewById(R.id.zhibo_time)).getText().toString());
            assertEquals(list.get(i).getTitle(), ((TextView) row.findViewById(R.id.zhibo_title)).getText().toString());
            marks[i] = ((TextView) row.findViewById(R.id.tv_iszhibo)).getText().toString();
        }
        return marks;
    }

    @Test
    public void marksOnlyTheRowOnAirNow() {
        // With offsets -7200, -120, 120 and 7200, only the second row has started while its
        // successor has not, so it alone carries the mark.
        String[] marks = render(rows(-7200, -120, 120, 7200));
        assertEquals("", marks[0]);
        assertEquals("直播中", marks[1]);
        assertEquals("", marks[2]);
        assertEquals("", marks[3]);
        // the last row has no successor: live once it has begun, to the end of the day
        marks = render(rows(-7200, -120));
        assertEquals("", marks[0]);
        assertEquals("直播中", marks[1]);
    }
}
