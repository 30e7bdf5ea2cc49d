package standin.forge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Stand-in for FML's mod loading on the client: finds the @Mod classes in the mod containers on
 * the class path (those holding an mcmod.info), fills their @Mod.Instance and @SidedProxy
 * fields, and calls their @Mod.EventHandler methods with the pre-init event (suggesting
 * config/&lt;modid&gt;.cfg) and then the init event.
 */
public final class Fml {
    private static final byte[] MOD_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);

    private final List<Object> mods = new ArrayList<Object>();

    public static Fml load(File gameDir) throws Exception {
        Fml fml = new Fml();
        for (String name : modClassNames()) {
            Class<?> c = Class.forName(name);
            if (c.isAnnotationPresent(Mod.class)) fml.mods.add(fml.construct(c));
        }
        for (Object mod : fml.mods) {
            String modid = mod.getClass().getAnnotation(Mod.class).modid();
            fml.dispatch(mod, new FMLPreInitializationEvent(new File(new File(gameDir, "config"), modid + ".cfg")));
        }
        // Only pre-init and init are sent, every mod getting pre-init before any gets init; FML
        // also sends construction, post-init and load-complete events, which mods here never
        // receive.
        for (Object mod : fml.mods) fml.dispatch(mod, new FMLInitializationEvent());
        return fml;
    }

    private Object construct(Class<?> c) throws Exception {
        Object mod = c.newInstance();
        for (Field f : c.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null) f.set(null, Class.forName(proxy.clientSide()).newInstance());
        }
        return mod;
    }

    private void dispatch(Object mod, Object event) throws Exception {
        for (Method m : mod.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0].isInstance(event)) {
                m.setAccessible(true);
                m.invoke(mod, event);
            }
        }
    }

    /** The mod list's Config button: the first mod's gui factory builds its config screen. */
    public GuiScreen configScreen(Minecraft mc, GuiScreen parent) throws Exception {
        for (Object mod : mods) {
            String factoryName = mod.getClass().getAnnotation(Mod.class).guiFactory();
            if (factoryName.isEmpty()) continue;
            IModGuiFactory factory = (IModGuiFactory) Class.forName(factoryName).newInstance();
            factory.initialize(mc);
            return factory.mainConfigGuiClass().getConstructor(GuiScreen.class).newInstance(parent);
        }
        return null;
    }

    /** Classes whose bytes name the @Mod annotation, in each container that holds an mcmod.info. */
    private static List<String> modClassNames() throws IOException {
        List<String> out = new ArrayList<String>();
        // Only containers with an mcmod.info are searched, whereas FML also loads mods from jars
        // and folders without one.
        Enumeration<URL> infos = Fml.class.getClassLoader().getResources("mcmod.info");
        while (infos.hasMoreElements()) {
            URL info = infos.nextElement();
            if ("jar".equals(info.getProtocol())) {
                JarFile jar = ((JarURLConnection) info.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    JarEntry entry = e.nextElement();
                    if (entry.getName().endsWith(".class") && namesMod(read(jar.getInputStream(entry)))) {
                        out.add(className(entry.getName()));
                    }
                }
            } else {
                final Path root;
                try {
                    root = Paths.get(info.toURI()).getParent();
                } catch (Exception e) {
                    throw new IOException(e);
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Object o : files.toArray()) {
                        Path p = (Path) o;
                        if (p.toString().endsWith(".class") && namesMod(Files.readAllBytes(p))) {
                            out.add(className(root.relativize(p).toString().replace(File.separatorChar, '/')));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean namesMod(byte[] bytes) {
        outer:
        for (int i = 0; i + MOD_DESCRIPTOR.length <= bytes.length; i++) {
            for (int j = 0; j < MOD_DESCRIPTOR.length; j++) if (bytes[i + j] != MOD_DESCRIPTOR[j]) continue outer;
            return true;
        }
        return false;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
