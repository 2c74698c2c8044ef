// Stand-in for Minecraft's net.minecraft.client.Options: the video options the mod reads and sets.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);
    private final OptionInstance<Integer> menuBackgroundBlurriness = new OptionInstance<>(5);

    public OptionInstance<Double> gamma() { return gamma; }

    public OptionInstance<Integer> menuBackgroundBlurriness() { return menuBackgroundBlurriness; }
}
