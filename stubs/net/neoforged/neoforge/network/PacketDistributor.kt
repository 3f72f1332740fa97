// Stand-in for NeoForge's PacketDistributor: writes the payload with its registered codec, reads it back and calls
// the handler of the other side with the receiving player.
package net.neoforged.neoforge.network

import net.minecraft.class_310
import net.minecraft.class_1657
import net.minecraft.class_3222
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.neoforged.neoforge.network.registration.PayloadRegistrar

object PacketDistributor {
    fun sendToPlayer(player: class_3222, payload: class_8710) = deliver(PayloadRegistrar.toClient, payload, player)

    fun sendToServer(payload: class_8710) = deliver(PayloadRegistrar.toServer, payload, class_310.method_1551().field_1724!!)

    @Suppress("UNCHECKED_CAST")
    private fun <T : class_8710> deliver(registrations: Map<class_8710.class_9154<*>, PayloadRegistrar.Registration<*>>, payload: T, receiver: class_1657) {
        val registration = registrations[payload.method_56479()] as PayloadRegistrar.Registration<T>?
            ?: throw IllegalStateException("No registration for ${payload.method_56479().id} in this direction")
        val buf = class_9129()
        registration.codec.encode(buf, payload)
        registration.handler.handle(registration.codec.decode(buf)) { receiver }
    }
}
