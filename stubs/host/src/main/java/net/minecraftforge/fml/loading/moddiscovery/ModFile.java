package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;

/** Stand-in for Forge's ModFile: a mod's root, a directory or a jar. */
public record ModFile(Path root) {
    /** The path of the resource made of these segments under the root; it may not exist. */
    public Path findResource(String... pathName) {
        return root.resolve(String.join("/", pathName));
    }
}
