/*
 * Replaces the real game with one Minecraft object driven by console commands, and the constructor
 * fixes the order: fresh buses first, then the chat listener, then the mods, then the tick loop.
 */
package standin.forge;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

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

import standin.console.GameConsole;

/**
 * Stand-in for the Minecraft 1.8.9 client with Forge: loads the mods through the stand-in FML,
 * runs the game loop at 20 ticks a second (scheduled tasks, tick events, the open screen) and
 * takes the console lines of shared/hosts.md: bar, chat, player, say, wait, show, screen, click,
 * scroll, type, esc, modconfig, disconnect, quit. Each chat line added is printed as it arrives.
 */
public final class Client extends GameConsole {
    private final Minecraft mc;
    private final Fml fml;

    private Client(PrintStream out) throws Exception {
        super(out);
        // Forge's EVENT_BUS is a final field, but here it is reassigned and FML's bus reset, so
        // each started client begins with no handlers left from an earlier one.
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLCommonHandler.reset();
        ClientCommandHandler.instance = new ClientCommandHandler();
        GuiNewChat.listener = new GuiNewChat.Listener() {
            public void added(IChatComponent line) { Client.this.out.println("chat: " + describe(line)); }
        };
        mc = new Minecraft();
        fml = Fml.load(new File("."));
        startLoop("Client thread");
    }

    /** Starts the game in the working directory (the game folder), printing to out. */
    public static Client start(PrintStream out) throws Exception { return new Client(out); }

    public static void main(String[] args) throws Exception { console(start(System.out)); }

    @Override
    protected void tick() {
        mc.runScheduledTasks();
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.field_71462_r != null) mc.field_71462_r.func_73876_c();
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Override
    protected String execute(String cmd, String arg) throws Exception {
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
            // Disconnecting only clears the player, while the real client also closes the
            // connection and unloads the world; a later say then answers not connected.
            mc.field_71439_g = null;
        } else if (!cmd.equals("click") && !cmd.equals("scroll") && !cmd.equals("type") && !cmd.equals("esc")) {
            return "unknown command: " + cmd + "\n";
        } else {
            return "no screen\n";
        }
        return sb.toString();
    }

    private static String describe(IChatComponent line) {
        ClickEvent click = line.func_150256_b() == null ? null : line.func_150256_b().func_150235_h();
        return click == null ? describe(line.func_150260_c(), null, null)
                : describe(line.func_150260_c(), click.func_150669_a().name().toLowerCase(), click.func_150668_b());
    }
}
