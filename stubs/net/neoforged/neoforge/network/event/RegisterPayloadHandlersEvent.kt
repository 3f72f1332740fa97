// Stand-in for NeoForge's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event

import net.neoforged.bus.api.Event
import net.neoforged.neoforge.network.registration.PayloadRegistrar

class RegisterPayloadHandlersEvent : Event() {
    /**
     * Ignores its argument, which NeoForge's registrar keeps.
     */
    fun registrar(namespace: String) = PayloadRegistrar()
}
