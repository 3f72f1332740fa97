/*
 * Forwards each received mana-change payload to ClientManaManager.receiveChange, passing the
 * packet's who and data fields unchanged and not using the context.
 */
package cn.melnelor.usefulmagic.packet.listener.server

import cn.melnelor.usefulmagic.managers.client.ClientManaManager
import cn.melnelor.usefulmagic.packet.s2c.PacketS2CManaDataToggle
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

object ManaChangePacketListener : ClientPlayNetworking.PlayPayloadHandler<PacketS2CManaDataToggle> {
    override fun receive(packet: PacketS2CManaDataToggle, context: ClientPlayNetworking.Context) {
        ClientManaManager.receiveChange(packet.who, packet.data)
    }
}
