/*
 * Keeps per-player mana data and damage handling tied to player lifecycle events. Incoming damage
 * is vetoed through the defend-magic check, and after cloning, login or a dimension change the
 * player's mana data is sent to that player's client so its copy matches the server's.
 */
package cn.melnelor.usefulmagic.listener.server

import cn.melnelor.usefulmagic.UsefulMagic
import cn.melnelor.usefulmagic.extend.copyManaDataFrom
import cn.melnelor.usefulmagic.extend.syncManaDataToClient
import cn.melnelor.usefulmagic.listener.DefendMagicListener
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent

@EventBusSubscriber(modid = "usefulmagic")
object PlayerListener {
    @SubscribeEvent
    fun beforeDamaged(event: LivingIncomingDamageEvent) {
        // Damage is cancelled exactly when DefendMagicListener.call returns false; a true result
        // lets the hit through untouched.
        event.isCanceled = !DefendMagicListener.call(event.entity, event.source, event.amount)
    }

    @SubscribeEvent
    fun onClone(event: PlayerEvent.Clone) {
        // Copying must come before the sync below, or the client would receive the new player's
        // data before the original's values are carried over.
        event.entity.copyManaDataFrom(event.original)
        event.entity.syncManaDataToClient()
    }

    @SubscribeEvent
    fun onLogin(event: PlayerEvent.PlayerLoggedInEvent) {
        UsefulMagic.state.getDataFromServer(event.entity.uuid)
        event.entity.syncManaDataToClient()
    }

    @SubscribeEvent
    fun onChangedDimension(event: PlayerEvent.PlayerChangedDimensionEvent) {
        event.entity.syncManaDataToClient()
    }
}
