package com.velvivan.mod.network;

/**
 * Full heavy fog, red moon and blood fog state; overwrites the client's flags on receipt.
 */
public class WorldEventPayload {
    public final boolean heavyFog;
    public final boolean redMoon;
    public final boolean bloodFog;

    public WorldEventPayload(boolean heavyFog, boolean redMoon, boolean bloodFog) {
        this.heavyFog = heavyFog;
        this.redMoon = redMoon;
        this.bloodFog = bloodFog;
    }
}
