// Stand-in for NeoForge's FurnaceFuelBurnTimeEvent: listeners may set the burn time of a stack.
package net.neoforged.neoforge.event.furnace

import net.minecraft.class_1799
import net.neoforged.bus.api.Event

class FurnaceFuelBurnTimeEvent(val itemStack: class_1799, var burnTime: Int) : Event()
