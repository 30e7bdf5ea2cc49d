package standin.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for the Mixin step of the game's loader (Forge's MixinTweaker, Fabric Loader): a java
 * agent that starts the real Mixin, registers the mixin configs named in its argument
 * (comma-separated) and passes every game and mod class through Mixin as it is loaded.
 */
public final class MixinAgent {

    private MixinAgent() {}

    public static void premain(final String configs, final Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        if (configs != null) {
            for (final String config : configs.split(",")) {
                if (!config.trim().isEmpty()) Mixins.addConfiguration(config.trim());
            }
        }
        final Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        final IMixinTransformer transformer = AgentMixinService.transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(final ClassLoader loader, final String className, final Class<?> redefined,
                                    final ProtectionDomain domain, final byte[] bytes) {
                if (className == null || redefined != null) return null;
                if (!className.startsWith("net/minecraft/") && !className.startsWith("dev/norsaza/")) return null;
                final String name = className.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (final Throwable t) {
                    System.err.println("[mixin-agent] " + name + ": " + t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
