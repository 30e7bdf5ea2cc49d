package net.minecraft.network.chat;

/** Stand-in for Minecraft's text style: its click and hover events. */
public record Style(ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null);

    public Style withClickEvent(ClickEvent e) { return new Style(e, hoverEvent); }

    public Style withHoverEvent(HoverEvent e) { return new Style(clickEvent, e); }

    public ClickEvent getClickEvent() { return clickEvent; }
}
