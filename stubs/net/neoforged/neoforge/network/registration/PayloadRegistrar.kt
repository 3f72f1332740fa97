// Stand-in for NeoForge's PayloadRegistrar: keeps each payload's codec and handler by direction.
package net.neoforged.neoforge.network.registration

import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139
import net.neoforged.neoforge.network.handling.IPayloadHandler

class PayloadRegistrar {
    class Registration<T : class_8710>(val codec: class_9139<in class_9129, T>, val handler: IPayloadHandler<T>)

    fun <T : class_8710> playToServer(type: class_8710.class_9154<T>, codec: class_9139<in class_9129, T>, handler: IPayloadHandler<T>) =
        apply { toServer[type] = Registration(codec, handler) }

    fun <T : class_8710> playToClient(type: class_8710.class_9154<T>, codec: class_9139<in class_9129, T>, handler: IPayloadHandler<T>) =
        apply { toClient[type] = Registration(codec, handler) }

    companion object {
        /**
         * Shared by every registrar, and registering a type again replaces it, where NeoForge
         * rejects a duplicate.
         */
        val toServer = mutableMapOf<class_8710.class_9154<*>, Registration<*>>()
        val toClient = mutableMapOf<class_8710.class_9154<*>, Registration<*>>()
    }
}
