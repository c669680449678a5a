package net.minecraft.client;

/** Stands in for Minecraft's Options (options.txt). */
public class Options {
    public String languageCode = "en_us";
    private final OptionInstance<Boolean> ambientOcclusion = new OptionInstance<>(true);
    /**
     * Starts at 2; the game defaults to 0, automatic scale.
     */
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(2);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Boolean> ambientOcclusion() {
        return ambientOcclusion;
    }

    public OptionInstance<Integer> guiScale() {
        return guiScale;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
