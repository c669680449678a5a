package net.minecraft.commands;

/** Stands in for Minecraft's CommandSourceStack: who runs a command. */
public class CommandSourceStack {
}
