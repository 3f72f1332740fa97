// Stand-in for the particle library's PointsBuilder: lines, circles and balls of points, rotated as a whole.
package cn.melnelor.cooparticlesapi.utils.builder

import cn.melnelor.cooparticlesapi.utils.Math3DUtil
import cn.melnelor.cooparticlesapi.utils.RelativeLocation
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.class_243

class PointsBuilder {
    private val points = mutableListOf<RelativeLocation>()

    fun addLine(start: class_243, end: class_243, count: Int) = apply {
        val step = end.method_1020(start)
        repeat(count) { points += RelativeLocation.of(start.method_1019(step.method_1021(it.toDouble() / count))) }
    }

    fun addCircle(radius: Double, count: Int) = apply { points += Math3DUtil.circle(radius, count) }

    /** [count] points spread evenly over a sphere of [radius]. */
    fun addBall(radius: Double, count: Int) = apply {
        repeat(count) {
            val y = 1 - 2 * (it + 0.5) / count
            val ring = sqrt(1 - y * y)
            val angle = PI * (3 - sqrt(5.0)) * it
            points += RelativeLocation(radius * ring * cos(angle), radius * y, radius * ring * sin(angle))
        }
    }

    fun rotateTo(direction: class_243) =
        apply { Math3DUtil.rotatePointsToPoint(points, RelativeLocation.of(direction), RelativeLocation.yAxis()) }

    fun create(): List<RelativeLocation> = points.toList()
}
