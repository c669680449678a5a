package stubs.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

/** Stands in for the mod loader's Mixin service bootstrap. */
public final class AgentServiceBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "Sunflower stand-in loader";
    }

    @Override
    public String getServiceClassName() {
        return AgentMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
