package cn.melnelor.usefulmagic

import cn.melnelor.cooparticlesapi.barrages.BarrageManager
import cn.melnelor.cooparticlesapi.network.particle.style.ParticleStyleManager
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.server.MinecraftServer

/** The stand-in server, started once for all tests, and its first player, who is the client's local player. */
object Game {
    val server = MinecraftServer().apply { start() }
    val world = server.method_30002()
    val player = server.join("Alex")

    fun tick(times: Int = 1) = repeat(times) { server.tick() }

    fun mana(of: class_1657 = player) = UsefulMagic.state.getDataFromServer(of.uuid)

    fun living(x: Double, z: Double, health: Float = 20f) =
        class_1309(world).also { it.pos = class_243(x, 0.0, z); it.health = health; world.method_8649(it) }

    /** Leaves the world to the player alone, with full mana and no barrages or styles. */
    fun reset() {
        world.entities.retainAll(listOf(player))
        BarrageManager.barrages.clear()
        ParticleStyleManager.styles.clear()
        mana().apply { mana = 1000; maxMana = 1000 }
    }
}
