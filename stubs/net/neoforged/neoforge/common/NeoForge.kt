// Stand-in for NeoForge's holder of the game event bus; here one bus carries mod-bus and game events alike.
package net.neoforged.neoforge.common

import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus

object NeoForge {
    val EVENT_BUS: IEventBus = BusBuilder.builder().build()
}
