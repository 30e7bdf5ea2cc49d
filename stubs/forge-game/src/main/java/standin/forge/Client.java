package standin.forge;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Mouse;

/**
 * Stand-in for the Minecraft 1.8.9 client with Forge: loads the mods through the stand-in FML,
 * runs the game loop at 20 ticks a second (scheduled tasks, tick events, the open screen) and
 * takes the console lines of shared/hosts.md: bar, chat, player, say, wait, show, screen, click,
 * scroll, type, esc, modconfig, disconnect, quit. Each chat line added is printed as it arrives.
 */
public final class Client {
    private final PrintStream out;
    private final Minecraft mc;
    private final Fml fml;
    private final BlockingQueue<FutureTask<String>> input = new LinkedBlockingQueue<FutureTask<String>>();
    private final Thread thread;
    private volatile boolean running = true;
    private int mouseX = -1;
    private int mouseY = -1;

    private Client(PrintStream out) throws Exception {
        this.out = out;
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLCommonHandler.reset();
        ClientCommandHandler.instance = new ClientCommandHandler();
        GuiNewChat.listener = new GuiNewChat.Listener() {
            public void added(IChatComponent line) { Client.this.out.println("chat: " + describe(line)); }
        };
        mc = new Minecraft();
        fml = Fml.load(new File("."));
        thread = new Thread(new Runnable() {
            public void run() { loop(); }
        }, "Client thread");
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
            mc.runScheduledTasks();
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.field_71462_r != null) mc.field_71462_r.func_73876_c();
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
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
        final String cmd = line.trim().split(" ", 2)[0];
        final String arg = line.trim().length() > cmd.length() ? line.trim().substring(cmd.length() + 1) : "";
        if (cmd.equals("wait")) {
            Thread.sleep(Long.parseLong(arg.trim()));
            return "";
        }
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            public String call() throws Exception { return execute(cmd, arg); }
        });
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
        List<String> lines = new ArrayList<String>();
        for (String l : run("show").split("\n")) if (!l.isEmpty()) lines.add(l);
        return lines;
    }

    private String execute(String cmd, String arg) throws Exception {
        StringBuilder sb = new StringBuilder();
        GuiScreen screen = mc.field_71462_r;
        String[] n = arg.split(" ");
        if (cmd.equals("bar")) {
            ClientChatReceivedEvent e = new ClientChatReceivedEvent((byte) 2, new ChatComponentText(arg));
            if (!MinecraftForge.EVENT_BUS.post(e)) mc.field_71456_v.func_110326_a(e.message.func_150260_c(), false);
        } else if (cmd.equals("chat") || cmd.equals("player")) {
            ClientChatReceivedEvent e = new ClientChatReceivedEvent((byte) (cmd.equals("chat") ? 1 : 0), new ChatComponentText(arg));
            if (!MinecraftForge.EVENT_BUS.post(e)) mc.field_71456_v.func_146158_b().func_146227_a(e.message);
        } else if (cmd.equals("say")) {
            if (mc.field_71439_g == null) return "not connected\n";
            if (arg.startsWith("/") && ClientCommandHandler.instance.executeCommand(mc.field_71439_g, arg) != 0) return "";
            mc.field_71439_g.sendChatMessage(arg);
            sb.append("sent: ").append(arg).append('\n');
        } else if (cmd.equals("show")) {
            List<ChatLine> lines = mc.field_71456_v.func_146158_b().lines();
            for (int i = lines.size() - 1; i >= 0; i--) sb.append(describe(lines.get(i).func_151461_a())).append('\n');
        } else if (cmd.equals("screen")) {
            if (screen == null) return "no screen\n";
            mc.field_71466_p.drawn.clear();
            screen.func_73863_a(mouseX, mouseY, 0);
            sb.append(screen.getClass().getSimpleName()).append('\n');
            for (String d : mc.field_71466_p.drawn) sb.append("  ").append(d).append('\n');
        } else if (cmd.equals("click") && screen != null) {
            mouseX = Integer.parseInt(n[0]);
            mouseY = Integer.parseInt(n[1]);
            Mouse.setEvent(mouseX, mouseY, 0, true, 0);
            screen.func_146274_d();
            Mouse.setEvent(mouseX, mouseY, 0, false, 0);
            if (mc.field_71462_r == screen) screen.func_146274_d();
        } else if (cmd.equals("scroll") && screen != null) {
            Mouse.setEvent(Integer.parseInt(n[0]), Integer.parseInt(n[1]), -1, false, Integer.parseInt(n[2]) * 120);
            screen.func_146274_d();
            Mouse.setEvent(Integer.parseInt(n[0]), Integer.parseInt(n[1]), -1, false, 0);
        } else if (cmd.equals("type") && screen != null) {
            for (char c : arg.toCharArray()) if (mc.field_71462_r != null) mc.field_71462_r.handleKeyboardInput(c, 0);
        } else if (cmd.equals("esc") && screen != null) {
            screen.handleKeyboardInput('\0', 1);
        } else if (cmd.equals("modconfig")) {
            mc.func_147108_a(fml.configScreen(mc, screen));
        } else if (cmd.equals("disconnect")) {
            mc.field_71439_g = null;
        } else if (!cmd.equals("click") && !cmd.equals("scroll") && !cmd.equals("type") && !cmd.equals("esc")) {
            return "unknown command: " + cmd + "\n";
        } else {
            return "no screen\n";
        }
        return sb.toString();
    }

    /** A chat line's text, "~~" around struck-through text, other § codes dropped, then its click action. */
    static String describe(IChatComponent line) {
        String text = line.func_150260_c();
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
        ClickEvent click = line.func_150256_b() == null ? null : line.func_150256_b().func_150235_h();
        if (click != null) sb.append("  [").append(click.func_150669_a().name().toLowerCase()).append(' ').append(click.func_150668_b()).append(']');
        return sb.toString();
    }
}
