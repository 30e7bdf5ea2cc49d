package dev.norsaza.gtbsolver.mixin;

import dev.norsaza.gtbsolver.client.GtbConfig;

import net.minecraft.client.gui.GuiNewChat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Replaces the vanilla 100-line chat history cap with the configured limit.
 */
@Mixin(GuiNewChat.class)
public class MixinGuiNewChat {

    /**
     * Raises the message history cap to {@link GtbConfig#chatHistoryLimit}, never going below
     * the vanilla 100 lines.
     */
    @ModifyConstant(
            method = "setChatLine",
            constant = @Constant(intValue = 100),
            require = 0)
    private int gtbsolver$historyLimit(int original) {
        // The config is read on every call, so a changed limit applies from the next chat line.
        int lim = GtbConfig.chatHistoryLimit;
        // Values below 100 are raised to 100: 50 gives 100, 500 gives 500.
        return lim < 100 ? 100 : lim;
    }

    /**
     * This applies the same clamp on the print path, so both caps match.
     */
    @ModifyConstant(
            method = "printChatMessageWithOptionalDeletion",
            constant = @Constant(intValue = 100),
            require = 0)
    private int gtbsolver$historyLimitPrint(int original) {
        int lim = GtbConfig.chatHistoryLimit;
        return lim < 100 ? 100 : lim;
    }
}
