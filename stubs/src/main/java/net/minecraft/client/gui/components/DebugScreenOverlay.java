package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;

/** Stands in for Minecraft's F3 overlay: a game column on the left, a system column on the right. */
public class DebugScreenOverlay {
    private final Minecraft minecraft;
    private boolean shown;

    public DebugScreenOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean showDebugScreen() {
        return shown;
    }

    public void toggleOverlay() {
        shown = !shown;
    }

    public void render(GuiGraphics g) {
        List<String> left = getGameInformation();
        for (int i = 0; i < left.size(); i++) {
            // No backdrop is drawn; the game fills a translucent grey box behind each non-empty
            // line.
            g.drawString(minecraft.font, left.get(i), 2, 2 + 9 * i, 0xFFE0E0E0, false);
        }
        List<String> right = getSystemInformation();
        for (int i = 0; i < right.size(); i++) {
            String line = right.get(i);
            g.drawString(minecraft.font, line, g.guiWidth() - 2 - minecraft.font.width(line), 2 + 9 * i, 0xFFE0E0E0, false);
        }
    }

    protected List<String> getGameInformation() {
        List<String> lines = new ArrayList<>();
        lines.add("Minecraft (stand-in client)");
        lines.add(minecraft.getFps() + " fps");
        lines.add("Integrated server");
        lines.add("");
        if (minecraft.player != null && minecraft.level != null) {
            BlockPos pos = minecraft.player.blockPosition();
            lines.add(String.format("XYZ: %.3f / %.5f / %.3f", minecraft.player.getX(), minecraft.player.getY(), minecraft.player.getZ()));
            lines.add("Block: " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
            lines.add("Chunk: " + (pos.getX() >> 4) + " " + (pos.getZ() >> 4));
            lines.add("Facing: " + minecraft.player.getDirection().name().toLowerCase());
            lines.add("Light: " + minecraft.level.getMaxLocalRawBrightness(pos));
            lines.add("Day " + minecraft.level.getGameTime() / 24000);
            // Fixed text; the game reports the biome at the player's position.
            lines.add("Biome: minecraft:plains");
            lines.add("Looking at: " + minecraft.level.getBlockState(pos.below()));
        }
        lines.add("P: " + minecraft.particleEngine.countParticles());
        return lines;
    }

    protected List<String> getSystemInformation() {
        Runtime rt = Runtime.getRuntime();
        List<String> lines = new ArrayList<>();
        lines.add("Java: " + System.getProperty("java.version"));
        lines.add("Mem: " + (rt.totalMemory() - rt.freeMemory()) / 1048576 + "/" + rt.maxMemory() / 1048576 + "MB");
        lines.add("Allocated: " + rt.totalMemory() / 1048576 + "MB");
        lines.add("");
        lines.add("CPU: " + rt.availableProcessors() + "x");
        lines.add("");
        lines.add("Display: " + minecraft.getWindow().getGuiScaledWidth() + "x" + minecraft.getWindow().getGuiScaledHeight());
        // Fixed text; the game names the graphics renderer in use.
        lines.add("Renderer: stand-in image");
        lines.add("OS: " + System.getProperty("os.name"));
        lines.add("GUI scale: " + minecraft.options.guiScale().get());
        lines.add("Language: " + minecraft.options.languageCode);
        return lines;
    }
}
