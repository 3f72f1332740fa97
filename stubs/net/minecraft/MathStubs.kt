// Stand-ins for Minecraft's math types: Vec3d (class_243), BlockPos (class_2338) and Box (class_238).
package net.minecraft

import kotlin.math.floor
import kotlin.math.sqrt

data class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1019(o: class_243) = method_1031(o.field_1352, o.field_1351, o.field_1350)
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_1020(o: class_243) = method_1031(-o.field_1352, -o.field_1351, -o.field_1350)
    fun method_1021(d: Double) = class_243(field_1352 * d, field_1351 * d, field_1350 * d)
    fun method_1033() = sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350)
    fun method_1029() = method_1033().let { if (it < 1.0E-4) field_1353 else method_1021(1 / it) }
    fun method_1022(o: class_243) = method_1020(o).method_1033()

    companion object {
        val field_1353 = class_243(0.0, 0.0, 0.0)
    }
}

data class class_2338(val x: Int, val y: Int, val z: Int) {
    companion object {
        fun method_49638(v: class_243) =
            class_2338(floor(v.field_1352).toInt(), floor(v.field_1351).toInt(), floor(v.field_1350).toInt())
    }
}

/**
 * Minecraft's Box constructor sorts each coordinate pair into min and max, but this stub keeps the
 * values as given, so swapped corners stay swapped.
 */
class class_238(
    val minX: Double, val minY: Double, val minZ: Double,
    val maxX: Double, val maxY: Double, val maxZ: Double,
) {
    fun method_994(o: class_238) =
        minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ

    companion object {
        fun method_30048(c: class_243, dx: Double, dy: Double, dz: Double) = class_238(
            c.field_1352 - dx / 2, c.field_1351 - dy / 2, c.field_1350 - dz / 2,
            c.field_1352 + dx / 2, c.field_1351 + dy / 2, c.field_1350 + dz / 2
        )
    }
}
