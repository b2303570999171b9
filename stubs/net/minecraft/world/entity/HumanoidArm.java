// Stand-in for Minecraft's HumanoidArm: the two arms.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT, RIGHT
}
