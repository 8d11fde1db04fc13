/*
 * Checks ModPresence.isLoaded and ModFiles.find twice: on the test's own class path, where the
 * Forge side answers, and in a separate URLClassLoader. That loader sees only a temporary mod
 * folder, the code location of the two classes and FabricLoader's location. Inside it the classes
 * are loaded afresh, so the test reaches them by reflection and compares their results with plain
 * values.
 */
package com.lorrono.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlatformTest {
    @Test
    void findsModsAndTheirFilesOnForge() {
        assertTrue(ModPresence.isLoaded("cobblemon"));
        assertEquals(false, ModPresence.isLoaded("unknown"));
        // find resolves the path parts inside the named mod and yields null for a missing file or
        // an unknown mod.
        assertTrue(Files.isRegularFile(ModFiles.find("lorrono", "META-INF", "mods.toml")));
        assertNull(ModFiles.find("lorrono", "META-INF", "missing.toml"));
        assertNull(ModFiles.find("unknown", "META-INF", "mods.toml"));
    }

    @Test
    void findsModsAndTheirFilesOnFabric(@TempDir Path mod) throws Exception {
        // The minimal fabric.mod.json that gives the folder the mod id lorrono.
        Files.writeString(mod.resolve("fabric.mod.json"), "{\"schemaVersion\": 1, \"id\": \"lorrono\"}");
        Files.createDirectories(mod.resolve("assets"));
        Files.writeString(mod.resolve("assets/a.json"), "{}");
        // A class path with the mod, its code and the Fabric stand-in, but no Forge stand-in.
        URL[] path = {mod.toUri().toURL(), location(ModPresence.class), location(FabricLoader.class)};
        // With the platform loader as parent, the test class path stays out of view, so only the
        // three listed locations supply classes.
        try (URLClassLoader fabric = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
            Method isLoaded = fabric.loadClass(ModPresence.class.getName()).getMethod("isLoaded", String.class);
            Method find = fabric.loadClass(ModFiles.class.getName()).getMethod("find", String.class, String[].class);
            assertEquals(true, isLoaded.invoke(null, "lorrono"));
            assertEquals(false, isLoaded.invoke(null, "cobblemon"));
            // Under Fabric, a found file is the mod folder resolved by each part in turn.
            assertEquals(mod.resolve("assets/a.json"), find.invoke(null, "lorrono", new String[] {"assets", "a.json"}));
            assertNull(find.invoke(null, "lorrono", new String[] {"assets", "b.json"}));
        }
    }

    private static URL location(Class<?> type) {
        // The jar or folder a class was loaded from, used to build the separate class path.
        return type.getProtectionDomain().getCodeSource().getLocation();
    }
}
