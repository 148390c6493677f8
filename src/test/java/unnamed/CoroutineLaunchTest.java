/*
 * Checks four behaviours of a body launched on a hook scope: it runs on a worker thread, it can be
 * cancelled while in delay, it is cancelled with the scope on teardown, and its failure reaches
 * the uncaught-exception handler without stopping sibling jobs. Body is a hand-written state
 * machine whose label records whether it has passed its delay, and Probe carries what the body did
 * back to the test thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Launches through TtmlLyricUtils.invokeSuspending on the hook scope, as a song change does.
@RunWith(RobolectricTestRunner.class)
public class CoroutineLaunchTest {
    /**
     * Written on the body's thread and read on the test thread, hence the volatile fields and the
     * latch.
     */
    static final class Probe {
        /**
         * Counted down the first time the body runs, so a test can wait until the job is inside
         * its delay.
         */
        final CountDownLatch started = new CountDownLatch(1);
        volatile Thread thread;
        volatile boolean rest;
    }

    // A body shaped like LyricsLoadTask/ScopeLauncher: it may wait in delay, then runs its rest.
    static final class Body extends SuspendLambda implements BinaryFunction {
        final Probe probe;
        final long wait;
        final RuntimeException failure;
        /**
         * 0 before the delay and 1 after it, so when the delay resumes invokeSuspend, the first
         * part is skipped.
         */
        int label;

        Body(Probe probe, long wait, RuntimeException failure, Continuation completion) {
            super(completion);
            this.probe = probe;
            this.wait = wait;
            this.failure = failure;
        }

        @Override
        public Object apply(Object scope, Object completion) {
            // create makes a fresh Body bound to the completion, and that body starts at once with
            // a Unit result.
            return ((Body) create(scope, (Continuation) completion)).invokeSuspend(KindSingleton.UNIT);
        }

        @Override
        public Continuation create(Object value, Continuation completion) {
            return new Body(probe, wait, failure, completion);
        }

        @Override
        public Object invokeSuspend(Object result) {
            // A failure result, such as cancellation during the delay, is thrown here, so the rest
            // never runs.
            ResultUtils.throwOnFailure(result);
            if (label == 0) {
                label = 1;
                probe.thread = Thread.currentThread();
                probe.started.countDown();
                // If delay suspends, this frame returns at once and is resumed later with label 1;
                // if delay returns directly, the rest runs now.
                if (Delay.delay(wait, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
            // Thrown only after the delay, so the failure comes from a body that has already
            // started and resumed.
            if (failure != null) {
                throw failure;
            }
            probe.rest = true;
            return KindSingleton.UNIT;
        }
    }

    static JobSupport launch(MediaSessionHooker hooker, Probe probe, long wait, RuntimeException failure) {
        return TtmlLyricUtils.invokeSuspending(hooker.scope, new Body(probe, wait, failure, null));
    }

    static void awaitCompleted(JobSupport job) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about 5 seconds, before the assertion fails.
        for (int i = 0; i < 500 && !job.isCompleted(); i++) {
            Thread.sleep(10);
        }
        assertTrue(job + " did not complete", job.isCompleted());
    }

    @Test
    public void launchedBodyRunsOnAWorkerThreadThroughItsDelay() throws Exception {
        Probe probe = new Probe();
        JobSupport job = launch(new MediaSessionHooker(), probe, 20, null);
        awaitCompleted(job);
        assertNotSame(Thread.currentThread(), probe.thread);
        // The thread name shows the body ran on the default dispatcher's worker pool.
        assertTrue(probe.thread.getName().startsWith("DefaultDispatcher-worker"));
        assertTrue(probe.rest);
        assertFalse(job.isActive());
    }

    @Test
    public void jobCancelledInDelayEndsAtOnceWithoutItsRest() throws Exception {
        Probe probe = new Probe();
        // A 60-second delay keeps the body suspended until the test cancels it.
        JobSupport job = launch(new MediaSessionHooker(), probe, 60000, null);
        // Waiting for started makes the cancel land during the delay, not before the body begins.
        assertTrue(probe.started.await(5, TimeUnit.SECONDS));
        job.cancel(null);
        awaitCompleted(job);
        assertFalse(probe.rest);
        assertTrue(job.getCancellationException().getMessage().startsWith("Job was cancelled"));
    }

    @Test
    public void teardownCancelsTheHookScopeAndItsChildren() throws Exception {
        MediaSessionHooker hooker = new MediaSessionHooker();
        Probe first = new Probe();
        Probe second = new Probe();
        JobSupport a = launch(hooker, first, 60000, null);
        JobSupport b = launch(hooker, second, 60000, null);
        assertTrue(first.started.await(5, TimeUnit.SECONDS) && second.started.await(5, TimeUnit.SECONDS));
        // Invokes, on the application, the callback built with selector 3, which this test treats
        // as teardown; it returns Unit.
        Object result = new MediaSessionHookCallback(hooker, (byte) 3).invoke(RuntimeEnvironment.getApplication());
        assertSame(KindSingleton.UNIT, result);
        awaitCompleted(a);
        awaitCompleted(b);
        assertFalse(first.rest || second.rest);
        // The scope's own job is looked up by JOB_KEY, so the test checks that the parent
        // completes too, not just its children.
        JobSupport scopeJob = (JobSupport) hooker.scope.context.get(KindSingleton.JOB_KEY);
        awaitCompleted(scopeJob);
        // A launch on a cancelled scope is cancelled before its body runs.
        Probe late = new Probe();
        awaitCompleted(launch(hooker, late, 0, null));
        // A count still at 1 means the late body never started.
        assertEquals(1, late.started.getCount());
    }

    @Test
    public void failingBodyReachesTheExceptionHandlerNotItsCaller() throws Exception {
        // The default handler is replaced for this test and restored in finally, so other tests
        // keep theirs.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> caught = new AtomicReference<>();
        CountDownLatch handled = new CountDownLatch(1);
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            caught.set(error);
            handled.countDown();
        });
        try {
            MediaSessionHooker hooker = new MediaSessionHooker();
            RuntimeException failure = new IllegalStateException("lyrics failed");
            JobSupport job = launch(hooker, new Probe(), 0, failure);
            assertTrue(handled.await(5, TimeUnit.SECONDS));
            // The handler receives the very exception the body threw, unwrapped.
            assertSame(failure, caught.get());
            awaitCompleted(job);
            // The hook scope is a supervisor: the failure leaves it and its other children alone.
            Probe sibling = new Probe();
            // A sibling launched after the failure still runs to its end.
            awaitCompleted(launch(hooker, sibling, 0, null));
            assertTrue(sibling.rest);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
