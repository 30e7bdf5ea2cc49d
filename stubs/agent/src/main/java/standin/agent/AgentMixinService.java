package standin.agent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Stand-in for the Mixin service that a game loader provides: classes and their bytes come from
 * the application class path, and the transformer Mixin offers is kept for {@link MixinAgent}.
 */
public final class AgentMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {

    private static IMixinTransformerFactory factory;
    private static IMixinTransformer transformer;

    static synchronized IMixinTransformer transformer() {
        if (transformer == null) transformer = factory.createTransformer();
        return transformer;
    }

    private static ClassLoader loader() { return ClassLoader.getSystemClassLoader(); }

    @Override public String getName() { return "StandInAgent"; }
    @Override public boolean isValid() { return true; }

    @Override
    public void offer(final IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory) factory = (IMixinTransformerFactory) internal;
        super.offer(internal);
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(final String name) { return loader().getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(final String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
    @Override public Class<?> findClass(final String name, final boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }
    @Override public Class<?> findAgentClass(final String name, final boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }

    @Override public ClassNode getClassNode(final String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(final String name, final boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }

    /**
     * The runTransformers argument is ignored, so the node always comes from the raw class file on
     * the class path, whereas the IClassBytecodeProvider contract asks for transformers to run on
     * the bytes when it is true.
     */
    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers, final int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            final ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    /** Names this service to Mixin. */
    public static final class Bootstrap implements IMixinServiceBootstrap {
        @Override public String getName() { return "StandInAgent"; }
        @Override public String getServiceClassName() { return AgentMixinService.class.getName(); }
        @Override public void bootstrap() {}
    }

    /** Mixin's global properties, kept in a map. */
    public static final class Properties implements IGlobalPropertyService {
        private static final class Key implements IPropertyKey {
            private final String name;
            Key(final String name) { this.name = name; }
            @Override public String toString() { return name; }
        }

        private final Map<String, Key> keys = new HashMap<String, Key>();
        private final Map<IPropertyKey, Object> values = new HashMap<IPropertyKey, Object>();

        @Override public synchronized IPropertyKey resolveKey(final String name) {
            Key key = keys.get(name);
            if (key == null) keys.put(name, key = new Key(name));
            return key;
        }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(final IPropertyKey key) { return (T) values.get(key); }
        @Override public void setProperty(final IPropertyKey key, final Object value) { values.put(key, value); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(final IPropertyKey key, final T def) { return values.containsKey(key) ? (T) values.get(key) : def; }
        @Override public String getPropertyString(final IPropertyKey key, final String def) { final Object v = values.get(key); return v == null ? def : v.toString(); }
    }
}
