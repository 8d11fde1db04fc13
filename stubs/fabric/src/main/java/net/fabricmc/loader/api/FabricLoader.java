/*
 * Registers each fabric.mod.json on the class path by the first "id" value a pattern finds; real
 * Fabric Loader parses and validates the whole file.
 */
package net.fabricmc.loader.api;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Fabric Loader: each {@code fabric.mod.json} on the class path is a mod whose
 * folder holds its resources, under the id the file declares.
 */
public final class FabricLoader {
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"");
    private static FabricLoader instance;
    private final Map<String, ModContainer> mods = new HashMap<>();

    private FabricLoader() throws Exception {
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            Path json = Path.of(url.toURI());
            Matcher m = ID.matcher(Files.readString(json));
            if (m.find()) mods.put(m.group(1), new ModContainer(json.getParent()));
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            try {
                instance = new FabricLoader();
            } catch (Exception e) {
                throw new IllegalStateException("mod discovery failed", e);
            }
        }
        return instance;
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }
}
