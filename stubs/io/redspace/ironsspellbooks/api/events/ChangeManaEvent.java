// Stand-in for Iron's Spells' ChangeManaEvent: posted on the game bus when a cast spends mana; listeners may change the new mana.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class ChangeManaEvent extends Event {
	private final LivingEntity entity;
	private final MagicData magicData;
	private final float oldMana;
	private float newMana;

	public ChangeManaEvent(LivingEntity entity, MagicData magicData, float oldMana, float newMana) {
		this.entity = entity;
		this.magicData = magicData;
		this.oldMana = oldMana;
		this.newMana = newMana;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public MagicData getMagicData() {
		return magicData;
	}

	public float getOldMana() {
		return oldMana;
	}

	public float getNewMana() {
		return newMana;
	}

	public void setNewMana(float newMana) {
		this.newMana = newMana;
	}
}
