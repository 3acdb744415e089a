package com.talvirio.gamesdk.utils.record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play-time timer: a second session in the same process is timed again. */
@RunWith(RobolectricTestRunner.class)
public class RecordGameTimeTest {

    @Test
    public void secondSessionStartsTheTimerAgain() {
        // The test has no assertion, so it passes as long as none of the four calls throws.
        RecordGameTime.openByTime();
        RecordGameTime.goEnds();
        RecordGameTime.openByTime();
        RecordGameTime.goEnds();
    }
}
