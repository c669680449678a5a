package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's Player: an inventory, a game mode, sneaking, and the messages it gets. */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private GameType gameMode = GameType.SURVIVAL;
    private boolean shiftKeyDown;
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    /**
     * Follows the shift key here, while the game's crouching comes from the entity's pose.
     */
    public boolean isCrouching() {
        return shiftKeyDown;
    }

    /**
     * Only records the message in messages, while the game sends it to the client.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }
}
