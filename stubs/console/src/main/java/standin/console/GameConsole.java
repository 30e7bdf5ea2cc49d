package standin.console;

import java.io.BufferedReader;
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

/**
 * The part of the stand-in game clients that both games share: a game loop of 20 ticks a second
 * on its own thread, and the console lines of shared/hosts.md, each run on that thread between
 * ticks ('wait' lets game time pass, 'quit' ends the console).
 */
public abstract class GameConsole {
    protected final PrintStream out;
    protected int mouseX = -1;
    protected int mouseY = -1;
    private final BlockingQueue<FutureTask<String>> input = new LinkedBlockingQueue<FutureTask<String>>();
    private Thread thread;
    private volatile boolean running = true;

    protected GameConsole(PrintStream out) { this.out = out; }

    /** One game tick. */
    protected abstract void tick();

    /** Runs one console line on the game thread; returns what it prints. */
    protected abstract String execute(String cmd, String arg) throws Exception;

    protected final void startLoop(String threadName) {
        thread = new Thread(new Runnable() {
            public void run() { loop(); }
        }, threadName);
        thread.start();
    }

    private void loop() {
        while (running) {
            long next = System.currentTimeMillis() + 50;
            FutureTask<String> task;
            while ((task = input.poll()) != null) task.run();
            tick();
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

    /** Runs one console line and returns what it printed. */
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

    /** The chat HUD, oldest line first, each line as 'show' prints it. */
    public List<String> chat() throws Exception {
        List<String> lines = new ArrayList<String>();
        for (String l : run("show").split("\n")) if (!l.isEmpty()) lines.add(l);
        return lines;
    }

    /** Runs the lines of standard input until 'quit' or its end, then stops the game. */
    protected static void console(GameConsole game) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (!line.trim().isEmpty()) game.run(line);
        }
        game.stop();
        System.exit(0);
    }

    /** A chat line as printed: its text, "~~" around struck-through text, other § codes dropped, then its click action if any. */
    public static String describe(String text, String clickAction, String clickValue) {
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
        if (clickAction != null) sb.append("  [").append(clickAction).append(' ').append(clickValue).append(']');
        return sb.toString();
    }
}
