/*
 * Times a TextViewPrinter animation by the Robolectric clock. The overridden setText stamps each
 * draw with SystemClock.uptimeMillis, and the main looper is idled until a first draw. The clock
 * is then advanced 12 s, and the span from the first draw to the last must pass 6 s. A second
 * printer is then started and stopped at once, which passes if neither call throws.
 */
package com.talvirio.center.sdk.widget;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The printer's animation, which no job of the SDK starts today. */
@RunWith(RobolectricTestRunner.class)
public class TextViewPrinterTest {

    @Test
    public void animatesIndefinitelyAndStopsRightAfterAStart() throws Exception {
        List<Long> draws = new ArrayList<>();
        TextView view = new TextView(RuntimeEnvironment.getApplication()) {
            @Override
            public void setText(CharSequence text, BufferType type) {
                super.setText(text, type);
                draws.add(SystemClock.uptimeMillis());
            }
        };
        view.setText("公告");
        new TextViewPrinter(view.getContext(), view, null, null).startAnimationIndefinitely();
        // Drops the stamp from the setup text, so the first entry is the animation's own draw.
        draws.clear();
        long deadline = System.currentTimeMillis() + 15000;
        while (draws.isEmpty()) {
            if (System.currentTimeMillis() > deadline) {
                fail("the animation never drew");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Robolectric caps an endless animator at two runs; a single run of 5 s would stop sooner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Example: draws stamped at uptime 2000 and 10400 give 8400 ms, which passes; draws that
        // end at 7000 give 5000 and fail.
        long drawn = draws.get(draws.size() - 1) - draws.get(0);
        assertTrue("drew for " + drawn + " ms", drawn > 6000);

        TextViewPrinter other = new TextViewPrinter(view.getContext(), new TextView(view.getContext()), null, null);
        other.startAnimation();
        other.stopAnimation();
    }
}
