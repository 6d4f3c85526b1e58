// Stand-in for the dedicated server's main: loads this mod as the loader does, then runs console commands.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Main {

    private static final FileToIdConverter ADVANCEMENTS = FileToIdConverter.json("advancement");

    private Main() {
    }

    /** Arguments: data pack folders and player names. */
    public static void main(String[] args) throws Exception {
        // Any argument that names an existing directory is a pack and every other argument is a
        // player name; the real server takes options instead.
        Map<Boolean, List<String>> arguments = Arrays.stream(args).collect(Collectors.partitioningBy(arg -> Files.isDirectory(Path.of(arg))));
        List<Path> packs = arguments.get(true).stream().map(Path::of).toList();
        MinecraftServer server = start(packs, arguments.get(false));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (line.strip().equals("reload")) {
                    reload(server, packs);
                } else if (!line.isBlank()) {
                    server.getDispatcher().execute(line, new CommandSourceStack(server, 4));
                }
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    public static MinecraftServer start(List<Path> packs, List<String> players) throws Exception {
        // Runs only the main entrypoints, each given as a class name, whereas Fabric Loader also
        // allows other entrypoint kinds and method references.
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").asMap()
                .forEach((key, text) -> Component.TRANSLATIONS.put(key, text.getAsString()));
        MinecraftServer server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.listeners()
                .forEach(callback -> callback.register(server.getDispatcher(), server, Commands.CommandSelection.DEDICATED));
        reload(server, packs);
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.onServerStarted(server));
        for (String name : players) {
            server.getPlayers().add(new ServerPlayer(name));
            System.out.println(name + " joined the game");
        }
        return server;
    }

    private static void reload(MinecraftServer server, List<Path> packs) {
        ResourceManager manager = new ResourceManager(packs);
        // Reload rebuilds advancements from file ids alone, whereas the game parses each
        // advancement's JSON.
        server.getAdvancements().clear();
        for (Identifier file : ADVANCEMENTS.listMatchingResources(manager).keySet()) {
            Identifier id = ADVANCEMENTS.fileToId(file);
            server.getAdvancements().put(id, new AdvancementHolder(id));
        }
        ResourceManagerHelper.get(PackType.SERVER_DATA).listeners().forEach(factory -> factory.apply(server).reload(manager));
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
