// Host stand-in (not part of Fabric or Minecraft): names the host's Mixin service to Mixin's bootstrap.
package host.boot;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class HostMixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "Host"; }
    @Override public String getServiceClassName() { return HostMixinService.class.getName(); }
    @Override public void bootstrap() { }
}
