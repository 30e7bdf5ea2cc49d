package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's slider: a click sets the value (0 to 1) from the cursor, 4 px in from each end. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        double old = value;
        value = Math.min(1.0, Math.max(0.0, (event.x() - (x + 4)) / (width - 8)));
        if (old != value) applyValue();
        updateMessage();
    }
}
