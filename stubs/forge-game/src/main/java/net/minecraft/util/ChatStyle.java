package net.minecraft.util;

import net.minecraft.event.ClickEvent;
import net.minecraft.event.HoverEvent;

/** Stand-in for Minecraft 1.8.9's chat style: the click and hover events of a chat line. */
public class ChatStyle {
    private ClickEvent click;
    private HoverEvent hover;

    /** setChatClickEvent */
    public ChatStyle func_150241_a(ClickEvent e) { click = e; return this; }
    /** setChatHoverEvent */
    public ChatStyle func_150209_a(HoverEvent e) { hover = e; return this; }
    /** getChatClickEvent */
    public ClickEvent func_150235_h() { return click; }
    /** getChatHoverEvent */
    public HoverEvent func_150210_i() { return hover; }
}
