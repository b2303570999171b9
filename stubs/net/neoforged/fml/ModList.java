// Stand-in for NeoForge's ModList: the ids of the loaded mods (this mod and the stand-ins of its dependencies).
package net.neoforged.fml;

import java.util.Set;
import java.util.TreeSet;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	final Set<String> loaded = new TreeSet<>();

	public static ModList get() {
		return INSTANCE;
	}

	public boolean isLoaded(String modId) {
		return loaded.contains(modId);
	}

	public Set<String> getModIds() {
		return loaded;
	}
}
