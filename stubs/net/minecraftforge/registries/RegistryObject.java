// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: empty until its register's event ran.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public Optional<Holder<T>> getHolder() {
        // Gives a keyless direct holder; Forge returns the registry's reference holder.
        return value == null ? Optional.empty() : Optional.of(Holder.direct(value));
    }

    public ResourceLocation getId() { return id; }
}
