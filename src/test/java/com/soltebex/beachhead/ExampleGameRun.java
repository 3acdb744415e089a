package com.soltebex.beachhead;

import android.app.Dialog;

import org.junit.Test;

/**
 * The README's start: the server stand-in and the example game under Robolectric. It prints the
 * game's callbacks and what the first screen shows. Run with {@code mvn -q test -Dtest=ExampleGameRun}.
 */
public class ExampleGameRun extends GameTest {

    @Test
    public void run() throws Exception {
        System.out.println("[run] server stand-in at " + server().baseUrl());
        ExampleGameActivity game = startGame();
        // The login dialog shows some time after init, so the looper runs until it is actually
        // showing.
        idleUntil("the login dialog", () -> latestDialog() != null && latestDialog().isShowing());
        Dialog first = latestDialog();
        // Prints every visible text and hint in the dialog's whole window, in layout order.
        System.out.println("[run] first screen: " + first.getClass().getSimpleName() + ": "
                + texts(first.getWindow().getDecorView()));
        game.finish();
    }
}
