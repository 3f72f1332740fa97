/*
 * Holds one global particle count, 100 at first, that any caller may overwrite.
 */
package cn.melnelor.usefulmagic.utils

object ParticleOption {
    /**
     * Without this, the property's generated getter would clash with getParticleCounts.
     */
    @JvmField
    var particleCounts = 100

    fun getParticleCounts() = particleCounts
}
