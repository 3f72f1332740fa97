/*
 * Holds the mod's server-wide state and the per-tick mana regrowth. setupServer must run before
 * tickServer, since tickServer reads the lateinit server and throws if it was never set.
 * Constructing the mod registers its items once.
 */
package cn.melnelor.usefulmagic

import cn.melnelor.usefulmagic.extend.syncManaDataToClient
import cn.melnelor.usefulmagic.items.UsefulMagicItems
import cn.melnelor.usefulmagic.state.UsefulMagicState
import net.minecraft.server.MinecraftServer
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.Mod

@Mod(UsefulMagic.MOD_ID)
class UsefulMagic(modBus: IEventBus) {
    init {
        UsefulMagicItems.register()
    }

    companion object {
        const val MOD_ID = "usefulmagic"
        lateinit var server: MinecraftServer
        /**
         * setupServer replaces this, so data kept here does not carry over from one server start
         * to the next.
         */
        var state = UsefulMagicState()

        fun setupServer(server: MinecraftServer) {
            this.server = server
            state = UsefulMagicState()
        }

        /**
         * Each online player's mana grows by 1 a tick up to its maximum; a change is synced to that player.
         */
        fun tickServer() {
            server.method_3760().method_14571().forEach { player ->
                val data = state.getDataFromServer(player.uuid)
                if (data.mana < data.maxMana) {
                    data.mana++
                    player.syncManaDataToClient()
                }
            }
        }
    }
}
