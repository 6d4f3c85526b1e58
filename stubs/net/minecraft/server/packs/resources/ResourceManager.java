// Stand-in for the game's ResourceManager: the files under data/ of the data pack folders.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public record ResourceManager(List<Path> packs) {

    /** data/<namespace>/<directory>/<file> has the id <namespace>:<directory>/<file>; a later pack wins. */
    public Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new HashMap<>();
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            // A pack without a data folder makes Files.walk throw, which surfaces as
            // UncheckedIOException, whereas the game lists nothing for it.
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.filter(Files::isRegularFile).map(data::relativize).filter(file -> file.getNameCount() > 2).toList()) {
                    Identifier id = Identifier.fromNamespaceAndPath(file.getName(0).toString(), file.subpath(1, file.getNameCount()).toString());
                    if (id.path().startsWith(directory + "/") && filter.test(id)) {
                        found.put(id, new Resource(data.resolve(file)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
