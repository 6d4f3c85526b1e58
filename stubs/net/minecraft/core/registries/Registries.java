// Stand-in for the game's Registries.
package net.minecraft.core.registries;

public final class Registries {

    public static final String ADVANCEMENT = "advancement";

    private Registries() {
    }
}
