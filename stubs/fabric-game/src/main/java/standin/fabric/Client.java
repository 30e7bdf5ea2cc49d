package standin.fabric;

import java.io.PrintStream;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

import standin.console.GameConsole;

/**
 * Stand-in for the current Minecraft client with Fabric: loads the mods through the stand-in
 * loader, joins a server as Steve, runs the game loop at 20 ticks a second (tick events, handed
 * tasks) and takes the console lines of shared/hosts.md: bar, chat, player, say, wait, show,
 * screen, click, scroll, type, esc, modconfig, disconnect, quit. Each chat line added is printed
 * as it arrives.
 */
public final class Client extends GameConsole {
    private final Minecraft mc;
    private final Loader loader;

    private Client(PrintStream out) throws Exception {
        super(out);
        Event.clearAll();
        ChatComponent.listener = line -> out.println("chat: " + describe(line));
        mc = new Minecraft();
        loader = Loader.load();
        mc.player = new LocalPlayer("Steve");
        mc.level = new ClientLevel();
        mc.connection = new ClientPacketListener(mc);
        startLoop("Render thread");
    }

    /** Starts the game in the working directory (the game folder), printing to out. */
    public static Client start(PrintStream out) throws Exception { return new Client(out); }

    public static void main(String[] args) throws Exception { console(start(System.out)); }

    @Override
    protected void tick() {
        // Here the start-tick listeners run before the queued tasks; the game runs its queued
        // tasks before the tick begins.
        for (ClientTickEvents.StartTick l : ClientTickEvents.START_CLIENT_TICK.listeners()) l.onStartTick(mc);
        mc.runTasks();
        if (mc.level != null) mc.level.tick();
        for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(mc);
    }

    @Override
    protected String execute(String cmd, String arg) throws Exception {
        StringBuilder sb = new StringBuilder();
        Screen screen = mc.screen;
        ClientPacketListener connection = mc.connection;
        String[] n = arg.split(" ");
        switch (cmd) {
            case "bar", "chat", "player", "say", "disconnect" -> {
                if (connection == null) return "not connected\n";
                switch (cmd) {
                    case "bar" -> connection.handleSetActionBarText(new ClientboundSetActionBarTextPacket(Component.literal(arg)));
                    case "chat" -> connection.handleSystemChat(new ClientboundSystemChatPacket(Component.literal(arg), false));
                    case "player" -> connection.handlePlayerChat(Component.literal(arg));
                    case "say" -> {
                        connection.lastSent = null;
                        if (arg.startsWith("/")) connection.sendCommand(arg.substring(1));
                        else connection.sendChat(arg);
                        if (connection.lastSent != null) sb.append("sent: ").append(connection.lastSent).append('\n');
                    }
                    default -> {
                        for (ClientPlayConnectionEvents.Disconnect l : ClientPlayConnectionEvents.DISCONNECT.listeners()) l.onPlayDisconnect(connection, mc);
                        mc.connection = null;
                        mc.player = null;
                        mc.level = null;
                    }
                }
            }
            case "show" -> {
                List<GuiMessage> messages = mc.gui.getChat().messages();
                for (int i = messages.size() - 1; i >= 0; i--) sb.append(describe(messages.get(i).content())).append('\n');
            }
            case "modconfig" -> mc.setScreenAndShow(loader.modMenu().getModConfigScreenFactory().create(screen));
            case "screen", "click", "scroll", "type", "esc" -> {
                if (screen == null) return "no screen\n";
                switch (cmd) {
                    case "screen" -> {
                        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
                        screen.extractRenderState(g, mouseX, mouseY, 0);
                        sb.append(screen.getClass().getSimpleName()).append('\n');
                        for (String d : g.drawn) sb.append("  ").append(d).append('\n');
                    }
                    case "click" -> {
                        mouseX = Integer.parseInt(n[0]);
                        mouseY = Integer.parseInt(n[1]);
                        screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
                    }
                    case "scroll" -> screen.mouseScrolled(Integer.parseInt(n[0]), Integer.parseInt(n[1]), 0, Integer.parseInt(n[2]));
                    case "type" -> { for (char c : arg.toCharArray()) screen.charTyped(c); }
                    default -> screen.keyPressed(256);
                }
            }
            default -> { return "unknown command: " + cmd + "\n"; }
        }
        return sb.toString();
    }

    private static String describe(Component line) {
        ClickEvent click = line.getStyle().getClickEvent();
        if (click instanceof ClickEvent.SuggestCommand s) return describe(line.getString(), "suggest_command", s.command());
        if (click instanceof ClickEvent.RunCommand r) return describe(line.getString(), "run_command", r.command());
        return describe(line.getString(), null, null);
    }
}
