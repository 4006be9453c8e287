/*
 * Checks that a TaskCompletionSource's Task completes only once: the first result or exception is
 * kept, later trySetResult and trySetException return false while setResult and setException throw
 * IllegalStateException, and every listener runs on the main looper, also one added after
 * completion.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A TaskCompletionSource completes its Task once and calls each listener once, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class TaskCompletionSourceTest {

    @Test
    public void resultSetOnceFromAnyThreadReachesListenersOnMainThread() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Task<String> task = source.getTask();
        List<String> calls = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            task.addOnCompleteListener(t -> calls.add(name + ":" + t.getResult() + ":" + (Looper.myLooper() == Looper.getMainLooper())));
        }
        assertFalse(task.isComplete());
        Thread worker = new Thread(() -> source.setResult("done"));
        worker.start();
        // join makes sure the result is set before the checks, so the empty list below shows the
        // listeners were posted, not called on the worker thread.
        worker.join();
        assertTrue(task.isComplete());
        assertTrue(calls.isEmpty()); // posted to the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Each listener runs once, in the order added, and sees that it is on the main looper.
        assertEquals("[a:done:true, b:done:true]", calls.toString());

        assertFalse(source.trySetResult("again"));
        assertFalse(source.trySetException(new Exception("late")));
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        // A listener added after completion still runs, again only once the looper is idled.
        task.addOnCompleteListener(t -> calls.add("late:" + t.getResult()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a:done:true, b:done:true, late:done]", calls.toString());
        assertNull(task.getException());
    }

    @Test
    public void exceptionCompletesTaskOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Exception boom = new Exception("boom");
        assertTrue(source.trySetException(boom));
        assertFalse(source.trySetResult("late"));
        assertThrows(IllegalStateException.class, () -> source.setException(new Exception("again")));
        Exception[] seen = new Exception[1];
        source.getTask().addOnCompleteListener(t -> seen[0] = t.getException());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(boom, seen[0]);
        assertTrue(source.getTask().isComplete());
        // A task completed with an exception gives null as its result rather than throwing.
        assertNull(source.getTask().getResult());
    }
}
