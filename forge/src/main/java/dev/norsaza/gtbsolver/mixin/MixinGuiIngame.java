package dev.norsaza.gtbsolver.mixin;

import net.minecraft.client.gui.GuiIngame;

import org.spongepowered.asm.mixin.Mixin;

/**
 * This declares no members, so applying it leaves GuiIngame unchanged.
 */
@Mixin(GuiIngame.class)
public class MixinGuiIngame {}
