package stubs.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stands in for the mod loader's Mixin start: boots Mixin, adds the mod's mixin config, reaches
 * the DEFAULT phase and passes each class the application class loader defines through the
 * Mixin transformer.
 */
public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        // The side is fixed to CLIENT, even on a dedicated server; a real loader reports the side
        // that is running.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("sunflower.mixins.json");
        AgentMixinService.enterDefaultPhase();
        ClassLoader app = ClassLoader.getSystemClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader != app || redefined != null || name == null) return null;
                try {
                    byte[] out = AgentMixinService.transformer().transformClassBytes(
                            name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class untouched.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
