// Stand-in for the game's server: it loads the mod through the stand-in loader, posts NeoForge's events at the
// points the game does, joins and respawns players, ticks its one world and runs command lines.
package net.minecraft.server

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.class_1799
import net.minecraft.class_2168
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3324
import net.neoforged.bus.api.Event
import net.neoforged.fml.common.ModLoader
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent
import net.neoforged.neoforge.event.server.ServerStartedEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

class MinecraftServer {
    private val dispatcher = CommandDispatcher<class_2168>()
    private val overworld = class_3218(this)
    private val playerManager = class_3324()

    private fun <T : Event> post(event: T): T = NeoForge.EVENT_BUS.post(event)

    fun start() {
        ModLoader.load()
        post(RegisterPayloadHandlersEvent())
        post(RegisterCommandsEvent(dispatcher))
        post(ServerStartedEvent(this))
    }

    fun method_30002() = overworld
    fun method_3760() = playerManager

    fun join(name: String) = add(class_3222(overworld, name)).also { post(PlayerEvent.PlayerLoggedInEvent(it)) }

    fun respawn(player: class_3222): class_3222 {
        overworld.entities -= player
        playerManager.players -= player
        val client = class_310.method_1551()
        if (client.field_1724 === player) client.field_1724 = null
        return add(class_3222(overworld, player.name, player.uuid)).also { post(PlayerEvent.Clone(it, player)) }
    }

    private fun add(player: class_3222): class_3222 {
        overworld.method_8649(player)
        playerManager.players += player
        val client = class_310.method_1551()
        if (client.field_1724 == null) client.field_1724 = player
        return player
    }

    fun changeDimension(player: class_3222) = post(PlayerEvent.PlayerChangedDimensionEvent(player))

    fun tick() {
        post(ServerTickEvent.Pre(this))
        overworld.tick()
    }

    fun runCommand(source: class_2168, line: String) = dispatcher.execute(line, source)

    /**
     * The event starts at 0 burn time, where NeoForge starts it from the item's vanilla burn time.
     */
    fun fuelTime(stack: class_1799) = post(FurnaceFuelBurnTimeEvent(stack, 0)).burnTime
}
