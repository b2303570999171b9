// Stand-in for Minecraft's Registry: named entries with holders and tags, frozen after loading.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultKey;
	private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final List<T> byId = new ArrayList<>();

	public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
		this.key = key;
		this.defaultKey = defaultKey;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
		registry.registerMapping(ResourceKey.create(registry.key, name), value);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, String name, T value) {
		return register(registry, ResourceLocation.withDefaultNamespace(name), value);
	}

	public Holder.Reference<T> registerMapping(ResourceKey<T> entryKey, T value) {
		// Only a key that already has a bound holder throws. Unlike the game's MappedRegistry, a
		// second key for the same value is accepted, and so is registration at any time, because
		// this registry is never frozen.
		if (byLocation.containsKey(entryKey.location()) && byLocation.get(entryKey.location()).isBound())
			throw new IllegalStateException("Duplicate registration " + entryKey);
		Holder.Reference<T> holder = byLocation.computeIfAbsent(entryKey.location(), l -> new Holder.Reference<>(entryKey, null));
		holder.bindValue(value);
		byValue.put(value, holder);
		byId.add(value);
		return holder;
	}

	public T get(ResourceLocation location) {
		Holder.Reference<T> holder = byLocation.get(location);
		if (holder != null && holder.isBound())
			return holder.value();
		return defaultKey == null || location.equals(defaultKey) ? null : get(defaultKey);
	}

	public Optional<T> getOptional(ResourceLocation location) {
		Holder.Reference<T> holder = byLocation.get(location);
		return holder != null && holder.isBound() ? Optional.of(holder.value()) : Optional.empty();
	}

	public ResourceLocation getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? defaultKey : holder.key().location();
	}

	public boolean containsKey(ResourceLocation location) {
		Holder.Reference<T> holder = byLocation.get(location);
		return holder != null && holder.isBound();
	}

	public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
		return Optional.ofNullable(byLocation.get(location)).filter(Holder.Reference::isBound);
	}

	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
		return getHolder(entryKey.location());
	}

	public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> entryKey) {
		return getHolder(entryKey).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + entryKey));
	}

	/** Holder for an entry that may be registered later (what a DeferredHolder binds to). */
	public Holder.Reference<T> getOrCreateHolder(ResourceKey<T> entryKey) {
		return byLocation.computeIfAbsent(entryKey.location(), l -> new Holder.Reference<>(entryKey, null));
	}

	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder != null ? holder : Holder.direct(value);
	}

	public Set<ResourceLocation> keySet() {
		// Also holds locations that have only an unbound holder from getOrCreateHolder or bindTag,
		// which holders() and containsKey leave out; the game's registry lists registered entries
		// only.
		return byLocation.keySet();
	}

	public Stream<Holder.Reference<T>> holders() {
		return byLocation.values().stream().filter(Holder.Reference::isBound);
	}

	/** Adds an entry to a tag, as the data-pack loader does. */
	public void bindTag(TagKey<T> tag, ResourceLocation entry) {
		getOrCreateHolder(ResourceKey.create(key, entry)).tags.add(tag);
	}

	@Override
	public Iterator<T> iterator() {
		return byId.iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + key.location() + "]";
	}
}
