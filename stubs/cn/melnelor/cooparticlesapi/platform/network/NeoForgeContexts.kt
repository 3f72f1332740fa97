// Stand-in for the particle library's NeoForge contexts: NeoForge's payload context seen as Fabric's.
package cn.melnelor.cooparticlesapi.platform.network

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_3222
import net.neoforged.neoforge.network.handling.IPayloadContext

class NeoForgeServerContext(private val context: IPayloadContext) : ServerPlayNetworking.Context {
    override fun player() = context.player() as class_3222
}

class NeoForgeClientContext(private val context: IPayloadContext) : ClientPlayNetworking.Context {
    override fun player() = context.player()
}
