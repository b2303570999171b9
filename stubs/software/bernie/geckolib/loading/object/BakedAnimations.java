// Stand-in for GeckoLib's BakedAnimations: the animation names one animation file holds.
package software.bernie.geckolib.loading.object;

import java.util.Set;

public record BakedAnimations(Set<String> animations) {
}
