// Stand-in for Forge's net.minecraftforge.event.network.CustomPayloadEvent: its Context runs work at once.
package net.minecraftforge.event.network;

import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    public static class Context {
        public void enqueueWork(Runnable task) { task.run(); }

        public void setPacketHandled(boolean handled) {}
    }
}
