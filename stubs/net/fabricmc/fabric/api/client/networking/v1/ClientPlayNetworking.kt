// Stand-in for Fabric API's ClientPlayNetworking: only the handler and context types the mod's listeners take.
package net.fabricmc.fabric.api.client.networking.v1

import net.minecraft.class_1657
import net.minecraft.class_8710

object ClientPlayNetworking {
    fun interface PlayPayloadHandler<T : class_8710> {
        fun receive(payload: T, context: Context)
    }

    interface Context {
        fun player(): class_1657
    }
}
