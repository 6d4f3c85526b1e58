// Stand-in for the game's Level: plays no sound.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

public class Level {

    public void playSound(ServerPlayer except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
    }
}
