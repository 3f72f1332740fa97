// Stand-in for Fabric API's ServerPlayNetworking: only the handler and context types the mod's listeners take.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.class_3222
import net.minecraft.class_8710

object ServerPlayNetworking {
    fun interface PlayPayloadHandler<T : class_8710> {
        fun receive(payload: T, context: Context)
    }

    interface Context {
        fun player(): class_3222
    }
}
