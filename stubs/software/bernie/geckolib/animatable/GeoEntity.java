// Stand-in for GeckoLib's GeoEntity: an animated entity, one animation manager per entity id.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
