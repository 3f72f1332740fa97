// Stand-in for the particle library's ServerParticleUtil: particles are counted on the world, not sent.
package cn.melnelor.cooparticlesapi.network.particle.util

import net.minecraft.class_2400
import net.minecraft.class_243
import net.minecraft.class_3218

object ServerParticleUtil {
    fun spawnSingle(type: class_2400, world: class_3218, pos: class_243, velocity: class_243) {
        world.particles++
    }

    fun spawnSingle(type: class_2400, world: class_3218, pos: class_243, velocity: class_243, range: Double) =
        spawnSingle(type, world, pos, velocity)

    fun spawnSingle(
        type: class_2400, world: class_3218, pos: class_243, delta: class_243,
        force: Boolean, speed: Double, count: Int, range: Double,
    ) {
        world.particles += count
    }
}
