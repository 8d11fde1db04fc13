package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

/**
 * Stand-in for Forge's ModList. Like Forge, it takes each {@code META-INF/mods.toml} on the class
 * path as a mod file whose root (a directory or a jar) holds its resources, and loads the mod ids
 * it declares.
 */
public final class ModList {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static ModList instance;
    private final Map<String, ModFileInfo> files = new HashMap<>();

    private ModList() throws Exception {
        Enumeration<URL> tomls = ModList.class.getClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            Path toml;
            try {
                toml = Path.of(url.toURI());
            } catch (FileSystemNotFoundException inJar) {
                toml = FileSystems.newFileSystem(url.toURI(), Map.of()).provider().getPath(url.toURI());
            }
            ModFileInfo info = new ModFileInfo(new ModFile(toml.getParent().getParent()));
            Matcher m = MOD_ID.matcher(Files.readString(toml));
            while (m.find()) files.put(m.group(1), info);
        }
    }

    /**
     * Builds the list lazily from the class path on the first call here, whereas Forge's
     * ModList.get() returns the list its loader already built.
     */
    public static synchronized ModList get() {
        if (instance == null) {
            try {
                instance = new ModList();
            } catch (Exception e) {
                throw new IllegalStateException("mod discovery failed", e);
            }
        }
        return instance;
    }

    public boolean isLoaded(String modId) {
        return files.containsKey(modId);
    }

    public ModFileInfo getModFileById(String modId) {
        return files.get(modId);
    }
}
