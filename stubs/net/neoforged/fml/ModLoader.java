// Stand-in for NeoForge's loader: finds the mod by its mods.toml, constructs it, routes its subscribers to their buses, fires registration and setup.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.DataPacks;
import net.neoforged.bus.api.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
	private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
	private static ModLoader instance;
	public final String modId;
	public final Object mod;
	public final IEventBus modBus = new EventBus();
	public final List<Class<?>> subscribers = new ArrayList<>();
	public final RegistryAccess registryAccess;
	private final List<Path> roots;

	/** Boots the mod once per JVM. */
	public static synchronized ModLoader load() {
		if (instance == null)
			instance = new ModLoader();
		return instance;
	}

	private ModLoader() {
		Bootstrap.bootStrap();
		roots = DataPacks.rootsOf(MODS_TOML);
		String toml = readToml();
		modId = first(toml, "modId\\s*=\\s*\"([^\"]+)\"");
		ModList.get().loaded.add(modId);
		// Every modId in the file, dependency entries included, counts as loaded here, whereas
		// NeoForge's ModList lists only mods actually present.
		Matcher deps = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
		while (deps.find())
			ModList.get().loaded.add(deps.group(1));
		Class<?> modClass = null;
		for (Class<?> c : scanClasses()) {
			Mod m = c.getAnnotation(Mod.class);
			if (m != null && m.value().equals(modId))
				modClass = c;
			EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
			if (s != null && (s.modid().isEmpty() || s.modid().equals(modId)))
				subscribers.add(c);
		}
		if (modClass == null)
			throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
		try {
			// Only a constructor taking exactly an IEventBus is tried; NeoForge also accepts mod
			// constructors with other parameters, such as a ModContainer or Dist, or with none.
			mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Failed to construct " + modClass, e);
		}
		for (Class<?> c : subscribers)
			for (Method m : c.getDeclaredMethods()) {
				SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
				if (sub != null && Modifier.isStatic(m.getModifiers()))
					((EventBus) (IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]) ? modBus : NeoForge.EVENT_BUS)).addMethod(null, m, sub);
			}
		for (var entry : BuiltInRegistries.REGISTRIES.entrySet())
			modBus.post(new RegisterEvent((net.minecraft.resources.ResourceKey<? extends Registry<?>>) entry.getKey(), entry.getValue()));
		modBus.post(new ModifyDefaultComponentsEvent());
		modBus.post(new EntityAttributeCreationEvent());
		modBus.post(new EntityAttributeModificationEvent());
		modBus.post(new net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent());
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
		modBus.post(new RegisterCapabilitiesEvent());
		// Client setup and client start run in every run here, while NeoForge fires
		// FMLClientSetupEvent only on the physical client.
		modBus.post(new FMLClientSetupEvent());
		ClientHooks.startClient(modBus, roots);
		registryAccess = new DataPacks(roots).buildRegistryAccess();
	}

	public static ModLoader get() {
		return load();
	}

	/** A new server with the overworld, the nether and the end, over the loaded data. */
	public MinecraftServer createServer() {
		return new MinecraftServer(registryAccess);
	}

	public DataPacks dataPacks() {
		return new DataPacks(roots);
	}

	private String readToml() {
		for (Path root : roots)
			try {
				return Files.readString(root.resolve(MODS_TOML));
			} catch (IOException ignored) {
			}
		throw new IllegalStateException("No " + MODS_TOML + " on the classpath");
	}

	private static String first(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		if (!m.find())
			throw new IllegalStateException("mods.toml lacks " + regex);
		return m.group(1);
	}

	private List<Class<?>> scanClasses() {
		List<Class<?>> out = new ArrayList<>();
		for (Path root : roots)
			try (Stream<Path> walk = Files.walk(root)) {
				for (Path p : walk.filter(f -> f.toString().endsWith(".class")).toList()) {
					String name = root.relativize(p).toString().replace('\\', '/').replace('/', '.');
					name = name.substring(0, name.length() - 6);
					try {
						out.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
					} catch (ClassNotFoundException | LinkageError ignored) {
					}
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		return out;
	}
}
