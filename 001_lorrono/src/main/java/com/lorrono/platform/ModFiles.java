package com.lorrono.platform;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/**
 * Locates files shipped inside a mod's own jar / resource pack on Forge or
 * Fabric. Same pure-reflection, no-dependency approach as {@link ModPresence}.
 */
public final class ModFiles {

    private ModFiles() {
    }

    /**
     * Resolves a resource path made of the {@code filePath} segments inside mod
     * {@code modId}'s jar, or null if the mod/file isn't present. NOTE: the
     * result may be inside a jar (not a real directory), so callers that need a
     * real filesystem path must copy/unzip it out first.
     */
    public static Path find(String modId, String... filePath) {
        // Forge is tried first. On Fabric the Forge class lookup throws, forge returns null, and
        // the Fabric path is used.
        Path forge = forge(modId, filePath);
        if (forge != null) {
            return forge;
        }
        return fabric(modId, filePath);
    }

    private static Path forge(String modId, String... filePath) {
        try {
            Class<?> list = Class.forName("net.minecraftforge.fml.ModList");
            Object instance = list.getMethod("get").invoke(null);
            if (instance == null) {
                return null;
            }
            Object info = list.getMethod("getModFileById", String.class).invoke(instance, modId);
            if (info == null) {
                return null;
            }
            Object modFile = info.getClass().getMethod("getFile").invoke(info);
            Method findResource = modFile.getClass().getMethod("findResource", String[].class);
            // Cast to Object so the varargs array goes in as the single String[] argument instead
            // of being spread into separate reflective arguments.
            Path resource = (Path) findResource.invoke(modFile, (Object) filePath);
            // Only existing files are returned. A missing file gives null, not a dangling path.
            return resource == null || !Files.exists(resource) ? null : resource;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Path fabric(String modId, String... filePath) {
        try {
            Class<?> loader = Class.forName("net.fabricmc.loader.api.FabricLoader");
            Object instance = loader.getMethod("getInstance").invoke(null);
            Object container = loader.getMethod("getModContainer", String.class).invoke(instance, modId);
            if (!((Optional<?>) container).isPresent()) {
                return null;
            }
            Object mod = ((Optional<?>) container).get();
            // Fabric's findPath takes one slash-separated string, e.g. ("assets", "a.json")
            // becomes "assets/a.json".
            String resource = String.join("/", filePath);
            Object path = mod.getClass().getMethod("findPath", String.class).invoke(mod, resource);
            if (!((Optional<?>) path).isPresent()) {
                return null;
            }
            Path found = (Path) ((Optional<?>) path).get();
            return Files.exists(found) ? found : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
