package net.minecraft.world.entity;

/** Stands in for Minecraft's EquipmentSlot. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
