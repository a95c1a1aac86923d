package net.renrira.gameunion.chatservice;

import com.g.b.b;

/**
 * Holds the single app-wide event bus.
 */
public final class BusProvider {

    private static final b BUS = new b();

    public static b getInstance() {
        return BUS;
    }

    private BusProvider() {
        // No instances.
    }
}
