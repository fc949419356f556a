/*
 * Checks that VideoAdapter renders a VideoInfo's name, its byte size in megabytes and its duration
 * as minutes and seconds.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briravio.feixi.AppTest;
import com.briravio.feixi.R;

import entity.VideoInfo;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VideoAdapterTest extends AppTest {

    @Test
    public void rendersVideoRows() {
        VideoInfo video = new VideoInfo();
        video.setVedioName("三河古镇.mp4");
        // 3 * 1024 * 1024 / 2 is 1,572,864 bytes, exactly 1.5 MB in 1024-based units.
        video.setSize(3 * 1024 * 1024 / 2);
        // 125000 ms is 125 s, which the row must show as 02:05.
        video.setDurantion(125000);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = new VideoAdapter(parent.getContext(), Arrays.asList(video)).getView(0, null, parent);
        assertEquals("三河古镇.mp4", ((TextView) row.findViewById(R.id.ii)).getText().toString());
        assertEquals("视频大小：1.5 MB", ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertEquals("视频时间：02:05", ((TextView) row.findViewById(R.id.ime)).getText().toString());
    }
}
