package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/** Stand-in for Forge's main event bus; the stand-in client gives each game start a new one. */
public class MinecraftForge {
    public static EventBus EVENT_BUS = new EventBus();
}
