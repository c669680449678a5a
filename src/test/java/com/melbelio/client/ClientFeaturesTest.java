/*
 * Tests the client-side features by switching them on in a freshly reset config and then driving
 * the game with text input lines. The lines give tick counts, mouse moves, key presses and a held
 * C key, and the test reads back the drawn texts, world blocks, options, inventory, FOV and
 * particle count. join builds a new NeoForge-side game before every test, after TestConfig.fresh
 * has put the config back to its defaults. hud() draws a frame and returns its texts, so each HUD
 * check sees the config and world as they are at that moment.
 */
package com.melbelio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbelio.TestConfig;
import com.melbelio.config.SunflowerConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleGroup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 25-31: the client mixins, run by the stand-in client's tick, frame, FOV, tooltip and particles. */
class ClientFeaturesTest {
    private Main game;
    private Minecraft mc;
    private SunflowerConfig config;

    @BeforeEach
    void join() throws Exception {
        config = TestConfig.fresh();
        // Game output goes to an in-memory stream that nothing reads.
        game = new Main("neoforge", new PrintStream(new ByteArrayOutputStream()));
        mc = game.minecraft();
    }

    private List<String> hud() {
        // The move line is sent so that a new frame is drawn before lastFrame is read.
        game.input("move 0 0");
        return game.lastFrame().texts();
    }

    private boolean torchPlaced() {
        // Auto torch is checked by looking for a torch at 0,1,0, the block above the origin.
        return mc.level.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.TORCH);
    }

    @Test
    void autoTorchPlacesAHotbarTorchInTheDarkCheckingOnceASecond() {
        config.setFeature("utility.auto_torch", true);
        game.input("tick 1"); // daylight: checked, nothing to do
        mc.level.setDayTime(18000);
        // Day time 18000 is midnight on the clock tested below. One tick has run, and 19 more
        // bring the total to 20 with no torch placed. The 21st tick is the next once-a-second
        // check, 20 ticks after the first one, and it places the torch.
        game.input("tick 19");
        assertFalse(torchPlaced());
        game.input("tick 1");
        assertTrue(torchPlaced());
        // One torch is taken from hotbar slot 8, leaving 15, and that slot becomes the selected
        // one.
        assertEquals(15, mc.player.getInventory().getItem(8).getCount());
        assertEquals(8, mc.player.getInventory().selected);
    }

    @Test
    void autoTorchNeedsATorchInTheHotbarSurvivalAndTheToggle() {
        mc.level.setDayTime(18000);
        config.setFeature("utility.auto_torch", true);
        // Slots 0 to 8 are the hotbar, so moving the torches to slot 20 leaves the player with
        // torches but none in the hotbar.
        mc.player.getInventory().setItem(20, mc.player.getInventory().getItem(8));
        mc.player.getInventory().setItem(8, ItemStack.EMPTY);
        // 21 ticks always spans a once-a-second check. Each of the three false results therefore
        // comes from the condition under test, in turn: no hotbar torch, creative mode and the
        // toggle off.
        game.input("tick 21");
        assertFalse(torchPlaced());
        mc.player.getInventory().setItem(8, new ItemStack(Items.TORCH));
        mc.player.setGameMode(GameType.CREATIVE);
        game.input("tick 21");
        assertFalse(torchPlaced());
        mc.player.setGameMode(GameType.SURVIVAL);
        config.setFeature("utility.auto_torch", false);
        game.input("tick 21");
        assertFalse(torchPlaced());
    }

    @Test
    void theHudDrawsEveryLineThatIsOnInOrder() {
        // The Durability and Armor lines come from features not in this list, so those features
        // are on after TestConfig.fresh.
        for (String id : List.of("hud.coordinates", "hud.fps", "hud.clock_hud", "hud.ping", "hud.compass", "hud.potion_hud", "utility.chest_hint")) {
            config.setFeature(id, true);
        }
        // 10 damage on the held item shows as Durability 240/250.
        mc.player.getMainHandItem().setDamageValue(10);
        mc.connection = new ClientPacketListener();
        // The ping line reads the latency stored in the player's own PlayerInfo, 42 here.
        mc.connection.addPlayerInfo(mc.player.getUUID(), new PlayerInfo(42));
        // 1800 ticks is 90 seconds, drawn as Speed 1:30.
        mc.player.addEffect(new MobEffectInstance(Holder.direct(new MobEffect("Speed")), 1800));
        BlockPos chest = new BlockPos(0, 1, 1);
        mc.level.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        BaseContainerBlockEntity contents = new BaseContainerBlockEntity(chest, 27);
        mc.level.setBlockEntity(contents);
        // The crosshair target is the chest, and an empty 27-slot container shows as Chest: empty.
        mc.hitResult = new BlockHitResult(chest.getCenter(), Direction.NORTH, chest, false);
        assertEquals(List.of("XYZ 0.5 / 1.0 / 0.5", "60 FPS", "Time 06:00", "Durability 240/250", "Armor 165/165",
                "Ping 42 ms", "Facing S", "Speed 1:30", "Chest: empty"), hud());

        contents.setItem(0, new ItemStack(Items.TORCH));
        // Index 8 is the chest line, the ninth entry in the list above.
        assertEquals("Chest: has loot", hud().get(8));
        config.setFeature("hud.ping", false);
        config.setFeature("hud.armor_hud", false);
        // The condition can call hud() twice, drawing a fresh frame for each line checked.
        assertFalse(hud().contains("Ping 42 ms") || hud().contains("Armor 165/165"));
    }

    @Test
    void theClockReadsTheTimeOfDay() {
        config.setFeature("hud.clock_hud", true);
        mc.level.setGameTime(30000); // a night slept through: the game time runs on apart
        mc.level.setDayTime(18000);
        // Day time 0 reads 06:00, 6000 reads 12:00 and 18000 reads 00:00. The clock follows day
        // time at 1000 ticks an hour from a six o'clock start, and the game time set above has no
        // effect on it.
        assertTrue(hud().contains("Time 00:00"));
        mc.level.setDayTime(6000);
        assertTrue(hud().contains("Time 12:00"));
    }

    private List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        // Each tooltip Component is flattened to a string, keeping the § colour codes that the
        // expected strings contain.
        stack.getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL).forEach(c -> lines.add(c.getString()));
        return lines;
    }

    @Test
    void tooltipsAddDurabilityOrTheIdAndPreviewShulkerBoxes() {
        config.setFeature("hud.item_tooltip", true);
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        pick.setDamageValue(10);
        // With item_tooltip on, a damageable item gets a grey durability line and any other item
        // gets its translation key.
        assertEquals(List.of("Iron Pickaxe", "§7Durability: 240/250"), tooltip(pick));
        assertEquals(List.of("Torch", "§7item.minecraft.torch"), tooltip(new ItemStack(Items.TORCH)));

        // The shulker preview is checked with item_tooltip off, so no durability or id line is
        // mixed into its 11 lines.
        config.setFeature("hud.item_tooltip", false);
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        List<ItemStack> stored = new ArrayList<>();
        // The box holds eleven torch stacks of sizes 1 to 11 plus one empty stack. The tooltip has
        // the name line, the first nine stacks (index 9 is the stack of 9) and a summary of the
        // two stacks left, 11 lines in all. The empty stack adds nothing.
        for (int i = 0; i < 11; i++) stored.add(new ItemStack(Items.TORCH, i + 1));
        stored.add(ItemStack.EMPTY);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(stored));
        List<String> lines = tooltip(box);
        assertEquals(11, lines.size());
        assertEquals("  §7Torch x9", lines.get(9));
        assertEquals("  §8... 2 items", lines.get(10));
    }

    @Test
    void cleanDebugCutsBothColumnsToNineLines() {
        config.setFeature("hud.armor_hud", false);
        config.setFeature("hud.tool_durability", false);
        // The armor and durability lines are switched off first so they add nothing to the counts.
        // F3 opens the debug screen.
        game.input("key F3");
        List<String> full = hud();
        config.setFeature("custom.but_less_debug", true);
        List<String> clean = hud();
        // Clean debug keeps nine lines per column, 18 in all, and the first nine match the first
        // nine of the full debug screen.
        assertEquals(18, clean.size());
        assertTrue(full.size() > 18);
        assertEquals(full.subList(0, 9), clean.subList(0, 9));
    }

    @Test
    void optionOverridesApplyOncePerSwitchOn() {
        config.setFeature("visuals.ao_toggle", true);
        config.setFeature("visuals.hud_scale", true);
        mc.options.ambientOcclusion().set(false);
        mc.options.guiScale().set(4);
        // On the first tick after switching on, ambient occlusion is forced on and the GUI scale
        // is forced to 2.
        game.input("tick 1");
        assertTrue(mc.options.ambientOcclusion().get());
        assertEquals(2, mc.options.guiScale().get());
        // A manual change made afterwards is kept, because the override is applied once per
        // switch-on and not on every tick.
        mc.options.guiScale().set(3);
        game.input("tick 1");
        assertEquals(3, mc.options.guiScale().get());
        config.setFeature("visuals.hud_scale", false);
        game.input("tick 1");
        // Switching off and on again applies scale 2 once more on the next tick.
        config.setFeature("visuals.hud_scale", true);
        game.input("tick 1");
        assertEquals(2, mc.options.guiScale().get());
    }

    @Test
    void theParticleCapRefusesParticlesPast4000() {
        // The group's own limit of 10000 is above 4000, so the cap of 4000 comes from
        // perf.particles. Once that feature is off, the next particle is admitted and the count
        // becomes 4001.
        ParticleGroup group = new ParticleGroup(10000);
        for (int i = 0; i < 4001; i++) mc.particleEngine.add(new Particle(group));
        assertEquals("4000", mc.particleEngine.countParticles());
        config.setFeature("perf.particles", false);
        mc.particleEngine.add(new Particle(group));
        assertEquals("4001", mc.particleEngine.countParticles());
    }

    @Test
    void holdingCZoomsAndSmoothZoomGetsThereInSteps() {
        Camera camera = new Camera();
        config.setFeature("perf.smooth_zoom", false);
        // With C held and smooth zoom off, the FOV drops at once to 0.16 of the normal 70.
        GLFW.setKeyDown(GLFW.GLFW_KEY_C, true);
        assertEquals(70 * 0.16, mc.gameRenderer.getFov(camera, 1, true), 1e-4);
        config.setFeature("hud.zoom", false);
        assertEquals(70, mc.gameRenderer.getFov(camera, 1, true), 1e-4);

        config.setFeature("hud.zoom", true);
        // With smooth zoom, each getFov call moves one step toward the zoomed value. The first
        // reading is taken with C released and the next two with C held, so the three readings
        // must fall strictly while staying above the target.
        config.setFeature("perf.smooth_zoom", true);
        GLFW.setKeyDown(GLFW.GLFW_KEY_C, false);
        double first = mc.gameRenderer.getFov(camera, 1, true);
        GLFW.setKeyDown(GLFW.GLFW_KEY_C, true);
        double second = mc.gameRenderer.getFov(camera, 1, true);
        double third = mc.gameRenderer.getFov(camera, 1, true);
        GLFW.setKeyDown(GLFW.GLFW_KEY_C, false);
        assertTrue(first > second && second > third && third > 70 * 0.16, first + " " + second + " " + third);
    }
}
