// Stand-in for NeoForge's PlayerEvent and the three player events the mod listens to.
package net.neoforged.neoforge.event.entity.player

import net.minecraft.class_1657
import net.neoforged.bus.api.Event

abstract class PlayerEvent(val entity: class_1657) : Event() {
    class Clone(entity: class_1657, val original: class_1657) : PlayerEvent(entity)

    class PlayerLoggedInEvent(entity: class_1657) : PlayerEvent(entity)

    class PlayerChangedDimensionEvent(entity: class_1657) : PlayerEvent(entity)
}
