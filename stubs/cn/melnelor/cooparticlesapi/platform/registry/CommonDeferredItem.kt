// Stand-in for the particle library's CommonDeferredItem: the item is made once, when first asked for, and then
// stands in the registry under its id.
package cn.melnelor.cooparticlesapi.platform.registry

import net.minecraft.class_1792
import net.minecraft.class_2960

class CommonDeferredItem(val id: class_2960, private val supplier: () -> class_1792) {
    val item by lazy { supplier().also { registry[id] = it } }

    companion object {
        val registry = linkedMapOf<class_2960, class_1792>()
    }
}
