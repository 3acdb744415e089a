package com.talvirio.gamesdk.utils.phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's meta-data: a key the bundle lacks gives the caller's default. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void missingMetaDataKeyGivesDefault() {
        // The key is absent from the manifest meta-data, so the third argument comes back
        // unchanged.
        assertEquals("def", AppUtil.getMetaData(RuntimeEnvironment.getApplication(), "no_such_key", "def"));
    }
}
