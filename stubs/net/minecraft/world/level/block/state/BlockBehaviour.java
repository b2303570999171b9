// Stand-in for Minecraft's BlockBehaviour: a block's properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	public float getExplosionResistance() {
		return properties.explosionResistance;
	}

	public static class Properties {
		public boolean hasCollision = true;
		float destroyTime, explosionResistance;

		public static Properties of() {
			return new Properties();
		}

		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties strength(float strength) {
			return strength(strength, strength);
		}

		public Properties noCollission() {
			hasCollision = false;
			return this;
		}

		/**
		 * This records nothing here; in Minecraft it marks the block as not occluding.
		 */
		public Properties noOcclusion() {
			return this;
		}

		/**
		 * This is ignored here; in Minecraft it makes drops need the right tool.
		 */
		public Properties requiresCorrectToolForDrops() {
			return this;
		}
	}
}
