package net.minecraft.network.chat;

/** Stand-in for Minecraft's styled text component. */
public class MutableComponent implements Component {
    /**
     * Keeps no sibling components, unlike Minecraft's, which can append children to a component.
     */
    private final String text;
    private Style style = Style.EMPTY;

    MutableComponent(String text) { this.text = text; }

    @Override
    public String getString() { return text; }

    @Override
    public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }
}
