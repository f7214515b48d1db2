/*
 * Checks that Preconditions' guards return a valid argument or throw the expected exception type
 * with the caller's message. It also checks that throwIllegalState throws only when it is called
 * on the main thread and returns quietly anywhere else.
 */
package com.coloros.ocs.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PreconditionsTest {

    @Test
    public void checksThrowWithTheGivenMessage() {
        // A valid argument is passed back, so these checks can wrap an expression in place.
        assertEquals("abc", Preconditions.checkNotEmpty("abc"));
        // The empty string fails with IllegalArgumentException, not NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNotEmpty(""));
        assertEquals("no client", assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null, "no client")).getMessage());
        assertEquals("not connected", assertThrows(IllegalStateException.class, () -> Preconditions.checkState(false, "not connected")).getMessage());
    }

    @Test
    public void illegalStateIsThrownOnlyOnTheMainThread() throws Exception {
        // Robolectric runs the test method on its main looper thread, so here the call throws.
        assertThrows(IllegalStateException.class, () -> Preconditions.throwIllegalState("blocking call on the main thread"));

        // The worker's outcome is carried back through the reference, and join makes its write
        // visible before the assertion reads it.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                Preconditions.throwIllegalState("blocking call on the main thread");
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        worker.start();
        worker.join();
        // Null means the same call returned normally on a non-main thread.
        assertNull(thrown.get());
    }
}
