// Stand-in for Minecraft's NeutralMob: a mob that turns hostile only when angered.
package net.minecraft.world.entity;

public interface NeutralMob {
}
