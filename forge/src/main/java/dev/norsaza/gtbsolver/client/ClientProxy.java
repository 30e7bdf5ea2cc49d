/*
 * Client-side setup that starts the background shortcut loading and registers event handlers and
 * three client commands. It also queues the search client's shutdown for JVM exit.
 */
package dev.norsaza.gtbsolver.client;

import dev.norsaza.gtbsolver.CommonProxy;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        // Start loading shortcut data in the background; failures are ignored.
        try { ShortcutData.initAsync(); } catch (final Throwable ignored) {}
        // Separate ClientEvents instances go on the Forge and FML buses, because tick and chat
        // events are posted on different buses.
        MinecraftForge.EVENT_BUS.register(new ClientEvents());
        FMLCommonHandler.instance().bus().register(new ClientEvents());
        ClientCommandHandler.instance.func_71560_a(new CommandGtbs());
        ClientCommandHandler.instance.func_71560_a(new CommandGtbHide());
        ClientCommandHandler.instance.func_71560_a(new CommandGtbConfig());
        Runtime.getRuntime().addShutdownHook(new Thread(GtbSearchClient::shutdown));
    }
}
