// Stand-in for the game's CommandSourceStack: who runs a command, and where its feedback is printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer server, int permissionLevel) {

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // Prints to stdout; broadcastToAdmins is ignored.
        System.out.println(message.get().getString());
    }
}
