package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey: a key by its location. */
public record ResourceKey<T>(ResourceLocation location) {
}
