// Stand-in for the particle library's server-side particle group: a position in a world that its owner moves.
package cn.melnelor.cooparticlesapi.network.particle

import net.minecraft.class_243
import net.minecraft.class_3218

open class ServerParticleGroup {
    lateinit var world: class_3218
    var pos = class_243.field_1353
        private set
    var removed = false
        private set

    open fun onTick() {}

    fun teleportTo(pos: class_243) {
        this.pos = pos
    }

    fun remove() {
        removed = true
    }
}
