// Stand-in for the particle library's particle styles and their manager, which ticks each until it is removed.
package cn.melnelor.cooparticlesapi.network.particle.style

import net.minecraft.class_1937
import net.minecraft.class_243

abstract class ParticleGroupStyle {
    lateinit var pos: class_243
    lateinit var world: class_1937
    var removed = false
        private set

    open fun onTick() {}

    fun remove() {
        removed = true
    }
}

object ParticleStyleManager {
    val styles = mutableListOf<ParticleGroupStyle>()

    fun spawnStyle(world: class_1937, pos: class_243, style: ParticleGroupStyle) {
        style.world = world
        style.pos = pos
        styles += style
    }

    fun tick() {
        styles.toList().forEach { it.onTick() }
        styles.removeIf { it.removed }
    }
}
