/*
 * Tests NewEmojiTipRequest and NewEmojiTipCallback by way of Report, which records the first
 * result or error delivered and the thread it arrived on. A real fetch must succeed with code 200
 * and the expected count and timestamp, and it must be delivered off the calling thread. Callback
 * bodies with no data, with null data or with no JSON at all must each end in onError. With
 * BaseRequest's base URL pointed at a closed local port, a fetch must fail with an IOException.
 */
package com.ixdetec.sop.api.emojitip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.feixi.AppTest;
import com.ixdetec.sop.api.client.BaseRequest;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.ResponseInfo;
import com.ixdetec.sop.api.models.open.modelinfos.NewEmojiTip;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;

public class NewEmojiTipRequestTest extends AppTest {

    /** Records the single report of a callback. */
    static class Report implements ResultCallback<NewEmojiTip> {
        final CountDownLatch done = new CountDownLatch(1);
        ApiResult<NewEmojiTip> result;
        Throwable error;
        Thread thread;

        @Override
        public void onSuccess(ApiResult<NewEmojiTip> result) {
            this.result = result;
            thread = Thread.currentThread();
            done.countDown();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            thread = Thread.currentThread();
            done.countDown();
        }

        Report await() throws InterruptedException {
            // The 20 second bound makes the test fail rather than hang when neither callback is
            // ever called.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void fetchesTheNewEmojiTip() throws Exception {
        Report r = new Report();
        new NewEmojiTipRequest().fetchNewEmojiTip(r);
        r.await();
        assertNull(r.error);
        assertEquals(200, r.result.getCode());
        assertEquals(2, r.result.getData().getNewEmojiCount());
        assertEquals("1529460000000", r.result.getData().getNewEmojiCountTimestamp());
        // A different thread shows that the callback is not run synchronously on the caller's
        // thread.
        assertNotSame(Thread.currentThread(), r.thread);
    }

    private static Throwable errorFor(String body) throws Exception {
        Report r = new Report();
        // A hand-built 200 response is passed straight to the callback, so only the body parsing
        // is tested and no network is used.
        new NewEmojiTipCallback(new NewEmojiTipRequest(), r).onResponse(new ResponseInfo(200, "OK", body));
        r.await();
        assertNull(r.result);
        return r.error;
    }

    @Test
    public void reportsBadBodiesAndFailuresAsErrors() throws Exception {
        assertNotNull(errorFor("{\"code\":200,\"message\":\"success\"}"));
        assertNotNull(errorFor("{\"code\":200,\"message\":\"success\",\"data\":null}"));
        assertTrue(errorFor("无此接口") instanceof JSONException);

        // baseUrl is read and written through reflection, and the null target in get and set works
        // because it is a static field.
        Field url = BaseRequest.class.getDeclaredField("baseUrl");
        url.setAccessible(true);
        Object base = url.get(null);
        int closed;
        // The port is bound and released at once, so at the time of the request nothing is
        // listening on it and the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        try {
            url.set(null, "http://127.0.0.1:" + closed);
            Report r = new Report();
            new NewEmojiTipRequest().fetchNewEmojiTip(r);
            r.await();
            assertNull(r.result);
            assertTrue(r.error instanceof java.io.IOException);
        } finally {
            // The original value is restored even when an assertion fails, so later tests still
            // reach the real server.
            url.set(null, base);
        }
    }
}
