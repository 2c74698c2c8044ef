package com.velvivan.mod.network;

/**
 * Full fog and red-moon state; overwrites the client's flags on receipt.
 */
public class WorldEventPayload {
    public final boolean heavyFog;
    public final boolean redMoon;

    public WorldEventPayload(boolean heavyFog, boolean redMoon) {
        this.heavyFog = heavyFog;
        this.redMoon = redMoon;
    }
}
