/*
 * Forge entry point for a client-only mod. Pre-initialisation hands the suggested config file to
 * GtbConfig. Initialisation then runs whichever proxy Forge injected for the current side.
 */
package dev.norsaza.gtbsolver;

import dev.norsaza.gtbsolver.client.GtbConfig;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(
        modid       = GTBSolver.MODID,
        name        = GTBSolver.NAME,
        version     = GTBSolver.VERSION,
        clientSideOnly = true,
        guiFactory  = "dev.norsaza.gtbsolver.client.GtbGuiFactory"
)
public class GTBSolver {

    public static final String MODID   = "gtbsolver";
    public static final String NAME    = "GTB Solver";
    public static final String VERSION = "4.1.0-1.8.9";

    public static final Logger LOGGER = LogManager.getLogger(MODID);

    @Mod.Instance(MODID)
    public static GTBSolver INSTANCE;

    /**
     * Forge fills this with the class named for the running side before init, so on the client
     * proxy.init() reaches ClientProxy.
     */
    @SidedProxy(
            clientSide = "dev.norsaza.gtbsolver.client.ClientProxy",
            serverSide = "dev.norsaza.gtbsolver.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        // The config is loaded here, ahead of init, so its values are set before the proxy
        // registers the handlers that read them.
        GtbConfig.init(e.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        proxy.init();
        LOGGER.info("[GTBSolver] Initialized for Forge 1.8.9");
    }
}
