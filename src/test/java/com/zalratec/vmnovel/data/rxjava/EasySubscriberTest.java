/*
 * Checks how SimpleEasySubscriber handles a MultiBooksResp. Data encoded as BookServer encodes it
 * is decoded and parsed before onSuccess, and a code of 10009 posts a TokenFailedEvent. Data that
 * decodes to no JSON ends in onFinish(false) with no error, and an upstream error goes to onFail
 * with its message and then to onFinish(false). Recorder writes every callback into one ordered
 * list, so each test asserts the exact sequence.
 */
package com.zalratec.vmnovel.data.rxjava;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalratec.vmnovel.data.entity.BaseBean;
import com.zalratec.vmnovel.data.entity.MultiBooksResp;
import com.zalratec.vmnovel.data.entity.TokenFailedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.d.b_2;
import rx.Observable;
import rx.Subscription;
import server.BookServer;

@RunWith(RobolectricTestRunner.class)
public class EasySubscriberTest {

    /** Records what the subscriber is told, in order. */
    static class Recorder extends SimpleEasySubscriber<MultiBooksResp> {
        final List<String> calls = new ArrayList<>();
        /**
         * success and finished are compared by identity, showing onFinish gets the same parsed
         * object that onSuccess got.
         */
        MultiBooksResp success, finished;
        Throwable error;

        @Override
        public void onSuccess(MultiBooksResp t) {
            success = t;
            calls.add("success");
        }

        @Override
        public void onFail(String reason) {
            calls.add("fail " + reason);
        }

        @Override
        public void onFinish(boolean suc, MultiBooksResp result, Throwable throwable) {
            finished = result;
            error = throwable;
            calls.add("finish " + suc);
        }

        @Override
        public Class<MultiBooksResp> getClassType() {
            return MultiBooksResp.class;
        }
    }

    private static Recorder deliver(String payload) throws InterruptedException {
        MultiBooksResp bean = new MultiBooksResp();
        // BookServer.encode with PAYLOAD_KEY produces data in the form the subscriber decodes, so
        // its real decoding path runs.
        bean.setData(BookServer.encode(payload, BookServer.PAYLOAD_KEY));
        Recorder r = new Recorder();
        Observable.just(bean).subscribe(r);
        // The wait ends when the last recorded call is a finish, which covers both the success
        // sequence and the failure sequence.
        waitFor(() -> r.calls.size() > 0 && r.calls.get(r.calls.size() - 1).startsWith("finish"));
        return r;
    }

    @Test
    public void encodedPayloadIsDecodedAndParsedBeforeSuccess() throws Exception {
        Recorder r = deliver("{\"code\":0,\"result\":[{\"book_id\":7,\"book_name\":\"七\"}]}");
        assertEquals(List.of("success", "finish true"), r.calls);
        assertEquals("七", r.success.getResult().get(0).getBook_name());
        assertSame(r.success, r.finished);
    }

    @Test
    public void code10009PostsTokenFailed() throws Exception {
        List<Object> events = new ArrayList<>();
        Subscription s = b_2.a().toObservable(TokenFailedEvent.class).subscribe(events::add);
        // Only the event count is checked; s is unsubscribed afterwards so the subscription does
        // not outlive the test.
        deliver("{\"code\":10009}");
        s.unsubscribe();
        assertEquals(1, events.size());
    }

    @Test
    public void payloadThatDecodesToNoJsonFinishesFalse() throws Exception {
        Recorder r = deliver("no json {");
        // Neither success nor fail is called: the bad payload goes straight to onFinish with
        // false, a null result and a null throwable.
        assertEquals(List.of("finish false"), r.calls);
        assertNull(r.finished);
        assertNull(r.error);
    }

    @Test
    public void errorWithMessageCallsFail() {
        Recorder r = new Recorder();
        RuntimeException e = new RuntimeException("连接失败");
        // Asserted with no wait, since the calls to the subscriber have already happened by the
        // time subscribe returns.
        Observable.<MultiBooksResp>error(e).subscribe(r);
        assertEquals(List.of("fail 连接失败", "finish false"), r.calls);
        // onFinish receives the same exception object that was emitted, together with a null
        // result.
        assertSame(e, r.error);
        assertTrue(r.finished == null);
    }
}
