// Stand-in for NeoForge's payload handler and its context (the receiving side's player).
package net.neoforged.neoforge.network.handling

import net.minecraft.class_1657

fun interface IPayloadHandler<T> {
    fun handle(payload: T, context: IPayloadContext)
}

fun interface IPayloadContext {
    fun player(): class_1657
}
