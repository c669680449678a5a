package net.fabricmc.api;

/** Stands in for Fabric Loader's client entrypoint. */
public interface ClientModInitializer {
    void onInitializeClient();
}
