// Stand-in for the particle library's RelativeLocation (an immutable offset) and Math3DUtil (rings of points and
// rotating point sets so that one axis points along a direction).
package cn.melnelor.cooparticlesapi.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.class_243

data class RelativeLocation(val x: Double, val y: Double, val z: Double) {
    fun length() = sqrt(x * x + y * y + z * z)
    fun normalize() = length().let { if (it == 0.0) this else multiply(1 / it) }
    fun multiply(d: Double) = RelativeLocation(x * d, y * d, z * d)
    fun toVector() = class_243(x, y, z)

    companion object {
        fun of(v: class_243) = RelativeLocation(v.field_1352, v.field_1351, v.field_1350)
        fun yAxis() = RelativeLocation(0.0, 1.0, 0.0)
    }
}

object Math3DUtil {
    /** [count] points on a circle of [radius] in the plane normal to the y axis. */
    fun circle(radius: Double, count: Int) = List(count) {
        val angle = 2 * PI * it / count
        RelativeLocation(radius * cos(angle), 0.0, radius * sin(angle))
    }

    /** Rings from [step] to [radius], [step] apart; each ring's count grows with its length, within the bounds. */
    fun getRoundScapeLocations(radius: Double, step: Double, minCount: Int, maxCount: Int): MutableList<RelativeLocation> {
        val points = mutableListOf<RelativeLocation>()
        var r = step
        while (r <= radius) {
            points += circle(r, (2 * PI * r / step).toInt().coerceIn(minCount, maxCount))
            r += step
        }
        return points
    }

    /** Rotates [points] in place so that [axis] points along [to]. */
    fun rotatePointsToPoint(points: MutableList<RelativeLocation>, to: RelativeLocation, axis: RelativeLocation) {
        val a = axis.normalize()
        val b = to.normalize()
        val cos = dot(a, b)
        var k = cross(a, b)
        val sin = k.length()
        if (sin < 1.0E-9) {
            if (cos > 0) return
            k = cross(a, if (abs(a.x) < 0.9) RelativeLocation(1.0, 0.0, 0.0) else RelativeLocation(0.0, 1.0, 0.0)).normalize()
        } else {
            k = k.multiply(1 / sin)
        }
        points.replaceAll { v ->
            val kv = cross(k, v)
            val along = dot(k, v) * (1 - cos)
            RelativeLocation(
                v.x * cos + kv.x * sin + k.x * along,
                v.y * cos + kv.y * sin + k.y * along,
                v.z * cos + kv.z * sin + k.z * along
            )
        }
    }

    private fun dot(a: RelativeLocation, b: RelativeLocation) = a.x * b.x + a.y * b.y + a.z * b.z

    private fun cross(a: RelativeLocation, b: RelativeLocation) =
        RelativeLocation(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x)
}
