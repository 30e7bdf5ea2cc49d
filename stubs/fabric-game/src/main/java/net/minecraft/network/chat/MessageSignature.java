package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat message signature. */
public record MessageSignature(byte[] bytes) {}
