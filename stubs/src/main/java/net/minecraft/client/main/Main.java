package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.lwjgl.glfw.GLFW;

/**
 * Stands in for the game's start and its mod loader: loads the mod as Fabric or NeoForge would,
 * joins a small flat world, then takes input lines (keys, typing, the mouse, chat commands, the mod
 * list's Config button, ticks, screenshots) and prints what a player would notice.
 */
public final class Main {
    private final Minecraft mc = new Minecraft();
    private final PrintStream out;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private ModContainer container;
    private int mouseX;
    private int mouseY;
    private GuiGraphics frame;
    private Screen shownScreen;
    private String shownClipboard = "";
    private int shownMessages;

    public Main(String loader, PrintStream out) throws Exception {
        this.out = out;
        if ("neoforge".equals(loader)) loadNeoForge(); else loadFabric();
        joinWorld();
        frame();
    }

    /**
     * Unlike the game's Main, which parses launcher options and starts the client, this one only
     * reads an optional --loader value and then passes each standard-input line to input.
     */
    public static void main(String[] args) throws Exception {
        String loader = args.length == 2 && "--loader".equals(args[0]) ? args[1] : "fabric";
        Main game = new Main(loader, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.input(line);
        }
    }

    public Minecraft minecraft() {
        return mc;
    }

    /** The frame drawn after the last input. */
    public GuiGraphics lastFrame() {
        return frame;
    }

    /** Fabric: every client entrypoint named in fabric.mod.json. */
    private void loadFabric() throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            JsonObject meta = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Each client entry is taken as a plain class name and built with its no-argument
            // constructor; Fabric also accepts object entries with an adapter and method
            // references, and runs main entrypoints too.
            for (JsonElement entry : meta.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Object init = Class.forName(entry.getAsString()).getConstructor().newInstance();
                ((ClientModInitializer) init).onInitializeClient();
            }
        }
    }

    /** NeoForge: construct the @Mod class, register client subscribers, collect client commands. */
    private void loadNeoForge() throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        // The game ships a Log4j implementation; here the bus logs through Log4j's simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus gameBus = BusBuilder.builder().build();
        for (Class<?> type : annotatedModClasses()) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                container = new ModContainer();
                // Only a constructor that takes exactly a ModContainer is looked up; NeoForge can
                // also inject the mod event bus and the Dist, in any order.
                type.getConstructor(ModContainer.class).newInstance(container);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                // Client subscribers go on a bus made for this run, not on NeoForge's shared game
                // bus.
                gameBus.register(type);
            }
        }
        // The event is posted once, at load; NeoForge posts it whenever it rebuilds client
        // commands, such as on joining a world.
        gameBus.post(new RegisterClientCommandsEvent(commands));
    }

    /** The mod's classes that carry a loader annotation, found by scanning the mod's files. */
    private static List<Class<?>> annotatedModClasses() throws Exception {
        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        List<String> names = new ArrayList<>();
        List<byte[]> bytes = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            String jarPath = toml.getPath().substring("file:".length(), toml.getPath().indexOf('!'));
            try (JarFile jar = new JarFile(jarPath)) {
                for (var entry : jar.stream().filter(e -> e.getName().endsWith(".class")).toList()) {
                    names.add(entry.getName());
                    bytes.add(jar.getInputStream(entry).readAllBytes());
                }
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    names.add(root.relativize(p).toString().replace(File.separatorChar, '/'));
                    bytes.add(Files.readAllBytes(p));
                }
            }
        }
        List<Class<?>> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String text = new String(bytes.get(i), StandardCharsets.ISO_8859_1);
            // The class bytes are searched for the annotation's type descriptor rather than parsed
            // as FML does, so any class whose bytes hold that text is loaded, and loadNeoForge
            // checks the annotation again.
            if (text.contains("Lnet/neoforged/fml/common/Mod;") || text.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                String name = names.get(i);
                out.add(Class.forName(name.substring(0, name.length() - ".class".length()).replace('/', '.')));
            }
        }
        return out;
    }

    /** A 17x17 flat world of grass on dirt, the player standing in the middle of it. */
    private void joinWorld() {
        Level level = new Level(true);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, -1, z), Blocks.DIRT.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        LocalPlayer player = new LocalPlayer(level);
        player.setPos(0.5, 1, 0.5);
        player.getInventory().setItem(0, new ItemStack(Items.IRON_PICKAXE));
        player.getInventory().setItem(8, new ItemStack(Items.TORCH, 16));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        level.addFreshEntity(player);
        mc.level = level;
        mc.player = player;
        mc.gameMode = new MultiPlayerGameMode();
    }

    /** Handles one input line, draws a frame, and prints what changed. */
    public void input(String line) {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "key" -> press(keyCode(arg));
                case "type" -> arg.chars().forEach(ch -> mc.keyboardHandler.charTyped(mc.getWindow().getWindow(), ch, 0));
                case "click" -> {
                    move(arg);
                    if (mc.screen != null) mc.screen.mouseClicked(mouseX, mouseY, 0);
                }
                case "move" -> move(arg);
                case "scroll" -> {
                    String[] xya = arg.split(" ");
                    move(xya[0] + " " + xya[1]);
                    if (mc.screen != null) mc.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(xya[2]));
                }
                case "chat" -> chat(arg);
                case "config" -> openConfig();
                case "tick" -> {
                    for (int i = Integer.parseInt(arg); i > 0; i--) mc.tick();
                }
                case "shot" -> {
                    frame();
                    ImageIO.write(frame.image(), "png", new File(arg));
                    out.println("saved " + arg);
                }
                case "" -> { }
                default -> throw new IllegalArgumentException();
            }
        } catch (IOException | RuntimeException e) {
            out.println("cannot read: " + line);
        }
        frame();
        report();
    }

    private void move(String xy) {
        String[] p = xy.split(" ");
        mouseX = Integer.parseInt(p[0]);
        mouseY = Integer.parseInt(p[1]);
    }

    /** A key goes down, the game ticks, the key comes up, the game ticks. */
    private void press(int key) {
        long window = mc.getWindow().getWindow();
        GLFW.setKeyDown(key, true);
        mc.keyboardHandler.keyPress(window, key, 0, GLFW.GLFW_PRESS, 0);
        mc.tick();
        GLFW.setKeyDown(key, false);
        mc.keyboardHandler.keyPress(window, key, 0, GLFW.GLFW_RELEASE, 0);
        mc.tick();
    }

    /** GLFW key codes by GLFW's names: letters, digits, F1-F12 and the named keys. */
    private static int keyCode(String name) {
        if (name.matches("[A-Z0-9]")) return name.charAt(0);
        if (name.matches("F([1-9]|1[0-2])")) return 289 + Integer.parseInt(name.substring(1));
        return switch (name) {
            case "SPACE" -> 32;
            case "ESCAPE" -> 256;
            case "ENTER" -> 257;
            case "TAB" -> 258;
            case "BACKSPACE" -> 259;
            case "LEFT_SHIFT" -> 340;
            default -> throw new IllegalArgumentException(name);
        };
    }

    private void chat(String text) {
        try {
            commands.execute(text.replaceFirst("^/", ""), new CommandSourceStack());
        } catch (CommandSyntaxException e) {
            out.println("chat: " + e.getMessage());
        }
    }

    /** The mod list's Config button. */
    private void openConfig() {
        var factory = container == null ? null : container.getCustomExtension(IConfigScreenFactory.class).orElse(null);
        if (factory == null) {
            out.println("no Config button: the mod registered no config screen");
        } else {
            mc.setScreen(factory.createScreen(container, mc.screen));
        }
    }

    private void frame() {
        frame = new GuiGraphics(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        mc.gameRenderer.render(frame, mouseX, mouseY);
    }

    private void report() {
        if (mc.screen != shownScreen) {
            shownScreen = mc.screen;
            out.println(shownScreen == null ? "screen: none (in game)" : "screen: " + shownScreen.getClass().getSimpleName());
        }
        String clipboard = mc.keyboardHandler.getClipboard();
        if (!clipboard.equals(shownClipboard)) {
            shownClipboard = clipboard;
            out.println("clipboard: " + clipboard);
        }
        while (shownMessages < mc.player.messages.size()) {
            out.println("chat: " + mc.player.messages.get(shownMessages++).getString());
        }
    }
}
