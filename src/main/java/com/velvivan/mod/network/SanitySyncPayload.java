/*
 * Holds one float sanity value that the client passes to its overlay.
 */
package com.velvivan.mod.network;

public class SanitySyncPayload {
    public final float sanity;
    public SanitySyncPayload(float sanity) { this.sanity = sanity; }
}
