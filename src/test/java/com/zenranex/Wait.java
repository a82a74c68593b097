package com.zenranex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Waits for real background threads (AsyncTask pool, Volley dispatchers) that post to the PAUSED main looper. */
public final class Wait {
    private Wait() {}

    public static void until(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Bounded by iteration count: System.currentTimeMillis() may be Robolectric's fake clock in the sandbox.
        for (long i = 0, n = timeoutMs / 10; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out after " + timeoutMs + " ms");
    }
}
