package standin.fabric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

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

/**
 * Stand-in for the current Minecraft client with Fabric: loads the mods through the stand-in
 * loader, joins a server as Steve, runs the game loop at 20 ticks a second (tick events, handed
 * tasks) and takes the console lines of shared/hosts.md: bar, chat, player, say, wait, show,
 * screen, click, scroll, type, esc, modconfig, disconnect, quit. Each chat line added is printed
 * as it arrives.
 */
public final class Client {
    private final PrintStream out;
    private final Minecraft mc;
    private final Loader loader;
    private final BlockingQueue<FutureTask<String>> input = new LinkedBlockingQueue<>();
    private final Thread thread;
    private volatile boolean running = true;
    private int mouseX = -1;
    private int mouseY = -1;

    private Client(PrintStream out) throws Exception {
        this.out = out;
        Event.clearAll();
        ChatComponent.listener = line -> out.println("chat: " + describe(line));
        mc = new Minecraft();
        loader = Loader.load();
        mc.player = new LocalPlayer("Steve");
        mc.level = new ClientLevel();
        mc.connection = new ClientPacketListener(mc);
        thread = new Thread(this::loop, "Render thread");
        thread.start();
    }

    /** Starts the game in the working directory (the game folder), printing to out. */
    public static Client start(PrintStream out) throws Exception { return new Client(out); }

    public static void main(String[] args) throws Exception {
        Client client = start(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (!line.trim().isEmpty()) client.run(line);
        }
        client.stop();
        System.exit(0);
    }

    private void loop() {
        while (running) {
            long next = System.currentTimeMillis() + 50;
            FutureTask<String> task;
            while ((task = input.poll()) != null) task.run();
            for (ClientTickEvents.StartTick l : ClientTickEvents.START_CLIENT_TICK.listeners()) l.onStartTick(mc);
            mc.runTasks();
            if (mc.level != null) mc.level.tick();
            for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(mc);
            long sleep = next - System.currentTimeMillis();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public void stop() throws InterruptedException {
        running = false;
        thread.join();
    }

    /** Runs one console line on the client thread ('wait' lets game time pass) and returns what it printed. */
    public String run(String line) throws Exception {
        String cmd = line.trim().split(" ", 2)[0];
        String arg = line.trim().length() > cmd.length() ? line.trim().substring(cmd.length() + 1) : "";
        if (cmd.equals("wait")) {
            Thread.sleep(Long.parseLong(arg.trim()));
            return "";
        }
        FutureTask<String> task = new FutureTask<>(() -> execute(cmd, arg));
        input.add(task);
        try {
            String printed = task.get();
            if (!printed.isEmpty()) out.print(printed);
            return printed;
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The chat HUD, oldest line first, each line as printed. */
    public List<String> chat() throws Exception {
        List<String> lines = new ArrayList<>();
        for (String l : run("show").split("\n")) if (!l.isEmpty()) lines.add(l);
        return lines;
    }

    private String execute(String cmd, String arg) throws Exception {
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

    /** A chat line's text, "~~" around struck-through text, other § codes dropped, then its click action. */
    static String describe(Component line) {
        String text = line.getString();
        StringBuilder sb = new StringBuilder();
        boolean struck = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'm' && !struck) sb.append("~~");
                else if (struck && (code == 'r' || Character.digit(code, 16) >= 0)) sb.append("~~");
                else continue;
                struck = code == 'm';
            } else {
                sb.append(c);
            }
        }
        if (struck) sb.append("~~");
        ClickEvent click = line.getStyle().getClickEvent();
        if (click instanceof ClickEvent.SuggestCommand s) sb.append("  [suggest_command ").append(s.command()).append(']');
        if (click instanceof ClickEvent.RunCommand r) sb.append("  [run_command ").append(r.command()).append(']');
        return sb.toString();
    }
}
