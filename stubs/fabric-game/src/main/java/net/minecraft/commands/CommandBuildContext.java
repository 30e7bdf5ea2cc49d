package net.minecraft.commands;

/** Stand-in for Minecraft's command build context (registry access for argument types). */
public interface CommandBuildContext {}
