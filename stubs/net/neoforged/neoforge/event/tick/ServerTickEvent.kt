// Stand-in for NeoForge's ServerTickEvent; only its Pre phase is posted.
package net.neoforged.neoforge.event.tick

import net.minecraft.server.MinecraftServer
import net.neoforged.bus.api.Event

abstract class ServerTickEvent(val server: MinecraftServer) : Event() {
    class Pre(server: MinecraftServer) : ServerTickEvent(server)
}
