package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's LivingEntity: health, equipment, effects, jumping and dying. */
public class LivingEntity extends Entity {
    public int deathTime;
    private float health = 20;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(Level level) {
        super(level);
    }

    @Override
    public boolean isAlive() {
        return health > 0;
    }

    public void setHealth(float health) {
        // The value is not clamped between 0 and max health as in Minecraft, and a positive value
        // also resets deathTime.
        this.health = health;
        if (health > 0) deathTime = 0;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public void jumpFromGround() {
        setDeltaMovement(getDeltaMovement().x(), 0.42, getDeltaMovement().z());
    }

    /** Death: on the server the loot is dropped. */
    public void die(DamageSource source) {
        health = 0;
        if (level() instanceof ServerLevel serverLevel) {
            // The flag says whether the killer is a player; Minecraft passes whether a player hit
            // the entity recently.
            dropCustomDeathLoot(serverLevel, source, source.getEntity() instanceof Player);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean playerKill) {
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) deathTime++;
    }
}
