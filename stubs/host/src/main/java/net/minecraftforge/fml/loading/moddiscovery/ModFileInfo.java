package net.minecraftforge.fml.loading.moddiscovery;

/** Stand-in for Forge's ModFileInfo: the mods.toml of one mod file. */
public record ModFileInfo(ModFile getFile) {
}
