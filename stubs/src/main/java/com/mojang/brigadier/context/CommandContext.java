package com.mojang.brigadier.context;

/** Stands in for Brigadier's CommandContext: a running command. */
public class CommandContext<S> {
}
