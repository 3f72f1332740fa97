/*
 * One global mutable table of fuel times that any code may read or change.
 */
package cn.melnelor.usefulmagic.platform

import cn.melnelor.cooparticlesapi.platform.registry.CommonDeferredItem

object FuelHelper {
    /**
     * Burn ticks by item.
     */
    val fuels = mutableMapOf<CommonDeferredItem, Int>()
}
