// Stand-in for NeoForge's RegisterCommandsEvent: hands out the server's command dispatcher.
package net.neoforged.neoforge.event

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.class_2168
import net.neoforged.bus.api.Event

class RegisterCommandsEvent(val dispatcher: CommandDispatcher<class_2168>) : Event()
