package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stands in for FML's environment: which side is running. */
public final class FMLEnvironment {
    /**
     * This stub is always CLIENT unless reassigned, whereas FML takes the value from the side that
     * is running.
     */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
