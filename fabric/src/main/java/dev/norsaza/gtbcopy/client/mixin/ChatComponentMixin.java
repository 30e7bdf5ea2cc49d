/*
 * Accessor interface mixed into ChatComponent that exposes its private message lists and two
 * private methods. Callers cast a ChatComponent to this interface to use them. Because remap =
 * false, the target names are used exactly as written.
 */
package dev.norsaza.gtbcopy.client.mixin;

import java.util.List;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = ChatComponent.class, remap = false)
public interface ChatComponentMixin {

    /**
     * Returns the field's own list, so changes through it alter the chat's stored messages.
     */
    @Accessor("allMessages") List<GuiMessage> gtbcopy$getAllMessages();
    @Accessor("trimmedMessages") List<GuiMessage.Line> gtbcopy$getTrimmedMessages();

    @Invoker("rescaleChat") void gtbcopy$rescaleChat();

    /**
     * The signature and tag may be null.
     */
    @Invoker("addMessage") void gtbcopy$addMessage(Component text, @Nullable MessageSignature sig, GuiMessageSource source, @Nullable GuiMessageTag tag);
}
