package net.renrira.gameunion.chatservice;

import com.squareup.otto.Bus;

/**
 * Holds the single app-wide event bus.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
        // No instances.
    }
}
