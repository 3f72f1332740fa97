// Stand-in for FML: the @Mod and @EventBusSubscriber annotations and a loader that scans the project's own classes
// once, constructs each @Mod class with the event bus and registers each @EventBusSubscriber on NeoForge.EVENT_BUS.
package net.neoforged.fml.common

import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Paths
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.common.NeoForge

annotation class Mod(val value: String)

annotation class EventBusSubscriber(val modid: String)

object ModLoader {
    private var loaded = false

    fun load() {
        if (loaded) return
        loaded = true
        val loader = ModLoader::class.java.classLoader
        val location = Paths.get(ModLoader::class.java.protectionDomain.codeSource.location.toURI())
        val root = if (Files.isDirectory(location)) location else FileSystems.newFileSystem(location).getPath("/")
        val classes = Files.walk(root).use { paths ->
            paths.filter { it.toString().endsWith(".class") }.toList()
                .map { Class.forName(root.relativize(it).toString().removeSuffix(".class").replace('/', '.'), false, loader) }
        }
        classes.filter { it.isAnnotationPresent(Mod::class.java) }
            .forEach { it.getConstructor(IEventBus::class.java).newInstance(NeoForge.EVENT_BUS) }
        classes.filter { it.isAnnotationPresent(EventBusSubscriber::class.java) }.forEach { subscriber ->
            val instance = subscriber.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null)
            NeoForge.EVENT_BUS.register(instance ?: subscriber)
        }
    }
}
