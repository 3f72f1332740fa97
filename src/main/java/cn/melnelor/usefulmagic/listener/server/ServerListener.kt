/*
 * Wires server lifecycle events to the mod: each server tick and the server start are forwarded to
 * UsefulMagic, commands are registered with the dispatcher, and furnace fuel times are overridden
 * for items listed in FuelHelper.
 */
package cn.melnelor.usefulmagic.listener.server

import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.command.UsefulMagicCommands
import cn.melnelor.usefulmagic.extend.isOf
import cn.melnelor.usefulmagic.platform.FuelHelper
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent
import net.neoforged.neoforge.event.server.ServerStartedEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent

@EventBusSubscriber(modid = "usefulmagic")
object ServerListener {
    @SubscribeEvent
    fun onServerTick(event: ServerTickEvent.Pre) {
        UsefulMagic.tickServer()
    }

    @SubscribeEvent
    fun onServerStart(event: ServerStartedEvent) {
        UsefulMagic.setupServer(event.server)
    }

    @SubscribeEvent
    fun onRegisterCommands(event: RegisterCommandsEvent) {
        UsefulMagicCommands.initCommand(event.dispatcher)
    }

    @SubscribeEvent
    fun onFuel(e: FurnaceFuelBurnTimeEvent) {
        val stack = e.itemStack
        val matching = FuelHelper.fuels.filter {
            stack.isOf(it.key.item)
        }
        // If several entries match, the first in the map's iteration order wins. With no match the
        // time is 0; for example, an item mapped to 1600 yields a burn time of 1600.
        val time = matching.entries.firstOrNull()?.value ?: 0
        // A zero time leaves the existing burn time unchanged, so a mapped value of 0 cannot mark
        // an item as non-fuel.
        if (time != 0) {
            e.burnTime = time
        }
    }
}
