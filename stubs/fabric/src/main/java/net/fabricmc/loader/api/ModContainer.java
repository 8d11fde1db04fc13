package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/** Stand-in for Fabric's ModContainer: a mod's root folder. */
public record ModContainer(Path root) {
    /** The existing file at this slash-separated path under the root. */
    public Optional<Path> findPath(String file) {
        return Optional.of(root.resolve(file)).filter(Files::exists);
    }
}
