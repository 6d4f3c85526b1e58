// Stand-in for the game's FileToIdConverter: the files of one data directory and their ids.
package net.minecraft.resources;

import java.util.Map;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public record FileToIdConverter(String directory, String extension) {

    public static FileToIdConverter json(String directory) {
        return new FileToIdConverter(directory, ".json");
    }

    public Map<Identifier, Resource> listMatchingResources(ResourceManager manager) {
        return manager.listResources(directory, id -> id.path().endsWith(extension));
    }

    public Identifier fileToId(Identifier file) {
        String path = file.path();
        return new Identifier(file.namespace(), path.substring(directory.length() + 1, path.length() - extension.length()));
    }
}
