// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: its enqueued work runs
// right after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final CompletableFuture<Void> done = new CompletableFuture<>();

    /**
     * One future is shared by all tasks, while FML returns one per task.
     */
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        work.add(task);
        return done;
    }

    public void runWork() {
        work.forEach(Runnable::run);
        done.complete(null);
    }
}
