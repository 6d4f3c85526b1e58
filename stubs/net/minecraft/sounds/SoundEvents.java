// Stand-in for the game's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {

    public static final String PLAYER_LEVELUP = "entity.player.levelup";

    private SoundEvents() {
    }
}
