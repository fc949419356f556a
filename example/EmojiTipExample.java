/*
 * Runs one new-emoji-tip request and prints either the new package count and newest timestamp from
 * the result's data, or the error. A one-count latch keeps main alive until whichever callback
 * fires first counts it down.
 */
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.emojitip.NewEmojiTipRequest;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.open.modelinfos.NewEmojiTip;

import java.util.concurrent.CountDownLatch;

/** The README's example: asks the emoji service how many new emoji packages there are. */
public class EmojiTipExample {
    public static void main(String[] args) throws Exception {
        stubserver.StubServer.ensureStarted(); // the stand-in server; sets sop.api.url to it
        CountDownLatch done = new CountDownLatch(1);
        new NewEmojiTipRequest().fetchNewEmojiTip(new ResultCallback<NewEmojiTip>() {
            @Override
            public void onSuccess(ApiResult<NewEmojiTip> result) {
                System.out.println("new emoji packages: " + result.getData().getNewEmojiCount()
                        + ", newest at " + result.getData().getNewEmojiCountTimestamp());
                done.countDown();
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("error: " + e);
                done.countDown();
            }
        });
        // Blocks until one of the two callbacks counts down; if neither is ever called, main never
        // returns.
        done.await();
    }
}
