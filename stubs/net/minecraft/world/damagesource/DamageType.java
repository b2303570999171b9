// Stand-in for Minecraft's DamageType: data-driven (data/<ns>/damage_type/<id>.json), read by the data-pack loader.
package net.minecraft.world.damagesource;

/**
 * Unlike vanilla's record, this one has no scaling, effects or death message type.
 */
public record DamageType(String msgId, float exhaustion) {
	public DamageType(String msgId) {
		this(msgId, 0.1F);
	}
}
