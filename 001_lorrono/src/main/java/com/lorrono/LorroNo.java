/*
 * Registers an empty Forge mod entry class under the mod id lorrono.
 */
package com.lorrono;

import net.minecraftforge.fml.common.Mod;

@Mod("lorrono")
public final class LorroNo {
}
