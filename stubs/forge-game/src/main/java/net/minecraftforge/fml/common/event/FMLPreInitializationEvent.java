package net.minecraftforge.fml.common.event;

import java.io.File;

/** Stand-in for FML's pre-init event. */
public class FMLPreInitializationEvent {
    private final File configFile;

    public FMLPreInitializationEvent(File configFile) { this.configFile = configFile; }

    /** config/&lt;modid&gt;.cfg in the game folder. */
    public File getSuggestedConfigurationFile() { return configFile; }
}
