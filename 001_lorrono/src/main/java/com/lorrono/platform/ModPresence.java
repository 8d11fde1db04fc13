package com.lorrono.platform;

import java.lang.reflect.Method;

/**
 * Checks whether another mod is loaded, on both Forge and Fabric, without a
 * compile-time dependency on either loader. The lookup is resolved once on
 * first use and then cached.
 */
public final class ModPresence {

    private static volatile boolean resolved;
    private static Object target;
    private static Method isLoaded;

    private ModPresence() {
    }

    public static boolean isLoaded(String modId) {
        if (!resolved) {
            resolve();
        }
        // No loader found means every mod reports as not loaded.
        if (isLoaded == null) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(isLoaded.invoke(target, modId));
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Rechecks resolved under the lock so concurrent first calls resolve once.
     */
    private static synchronized void resolve() {
        if (resolved) {
            return;
        }
        try {
            Class<?> forgeModList = Class.forName("net.minecraftforge.fml.ModList");
            target = forgeModList.getMethod("get").invoke(null);
            // Returning here skips resolved = true, so a later call retries.
            if (target == null) {
                // ModList not available yet; stay unresolved so a later call retries
                return;
            }
            isLoaded = forgeModList.getMethod("isLoaded", String.class);
        } catch (ClassNotFoundException ignored) {
            try {
                Class<?> fabricLoader = Class.forName("net.fabricmc.loader.api.FabricLoader");
                target = fabricLoader.getMethod("getInstance").invoke(null);
                isLoaded = fabricLoader.getMethod("isModLoaded", String.class);
            } catch (Throwable t) {
                isLoaded = null;
            }
        } catch (Throwable t) {
            isLoaded = null;
        }
        resolved = true;
    }
}
