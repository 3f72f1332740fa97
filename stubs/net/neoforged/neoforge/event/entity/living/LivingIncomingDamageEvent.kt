// Stand-in for NeoForge's LivingIncomingDamageEvent: posted before a living entity takes damage; cancellable.
package net.neoforged.neoforge.event.entity.living

import net.minecraft.class_1282
import net.minecraft.class_1309
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

class LivingIncomingDamageEvent(val entity: class_1309, val source: class_1282, val amount: Float) : Event(), ICancellableEvent
