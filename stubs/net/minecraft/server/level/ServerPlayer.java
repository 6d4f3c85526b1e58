// Stand-in for the game's ServerPlayer: a name, an inventory, experience and attachments.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

@SuppressWarnings("unchecked")
public class ServerPlayer {

    public int totalExperience;
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public ServerPlayer(String name) {
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Each call builds a new empty Level, unlike the game, which returns the level the player is
     * in.
     */
    public Level level() {
        return new Level();
    }

    /**
     * Coordinates are fixed at zero in this stub, unlike the game's actual player position.
     */
    public double getX() {
        return 0;
    }

    public double getY() {
        return 0;
    }

    public double getZ() {
        return 0;
    }

    public void giveExperiencePoints(int amount) {
        totalExperience += amount;
        System.out.println(name + " receives " + amount + " experience");
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("[" + name + "'s screen] " + message.getString());
    }

    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        return (A) attachments.computeIfAbsent(type, t -> type.initializer().get());
    }

    public <A> void setAttached(AttachmentType<A> type, A value) {
        attachments.put(type, value);
    }
}
