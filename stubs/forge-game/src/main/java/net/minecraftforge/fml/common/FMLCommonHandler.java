package net.minecraftforge.fml.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/** Stand-in for FML's common handler: the FML event bus that carries tick events. */
public class FMLCommonHandler {
    private static FMLCommonHandler instance = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() { return instance; }

    /** Gives a new game start a new handler and bus. */
    public static void reset() { instance = new FMLCommonHandler(); }

    public EventBus bus() { return bus; }
}
