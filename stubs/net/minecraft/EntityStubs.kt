// Stand-ins for Minecraft's entities: Entity, LivingEntity (damage posts NeoForge's LivingIncomingDamageEvent first,
// item use is ticked), PlayerEntity, ServerPlayerEntity, damage sources, FallingBlockEntity and BlockState.
package net.minecraft

import java.util.UUID
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent

open class class_1297(val world: class_1937, val uuid: UUID = UUID.randomUUID()) {
    var pos = class_243.field_1353
    var yaw = 0f
    var pitch = 0f
    private var fireTicks = 0

    fun method_5667() = uuid
    fun method_19538() = pos
    fun method_23317() = pos.field_1352
    fun method_23318() = pos.field_1351
    fun method_23321() = pos.field_1350
    /**
     * Eye height is fixed at 1.62 for every entity, while Minecraft takes it from the entity's
     * type and pose.
     */
    fun method_33571() = pos.method_1031(0.0, 1.62, 0.0)
    /**
     * Every entity gets a 0.6 by 1.8 box, whatever its type.
     */
    fun method_5829() = class_238(
        pos.field_1352 - 0.3, pos.field_1351, pos.field_1350 - 0.3,
        pos.field_1352 + 0.3, pos.field_1351 + 1.8, pos.field_1350 + 0.3
    )

    fun method_5720(): class_243 {
        val p = Math.toRadians(pitch.toDouble())
        val y = Math.toRadians(-yaw.toDouble())
        return class_243(sin(y) * cos(p), -sin(p), cos(y) * cos(p))
    }

    fun method_5639(seconds: Float) {
        fireTicks = (seconds * 20).toInt()
    }

    fun method_5809() = fireTicks > 0

    open fun tick() {
        if (fireTicks > 0) fireTicks--
    }
}

open class class_1309(world: class_1937, uuid: UUID = UUID.randomUUID()) : class_1297(world, uuid) {
    var health = 20f
    private val hands = mutableMapOf<class_1268, class_1799>()
    private var activeHand: class_1268? = null
    private var useLeft = 0

    fun method_6032() = health
    fun method_48923() = class_8111()
    fun method_5998(hand: class_1268) = hands[hand] ?: class_1799.field_8037
    fun method_6122(hand: class_1268, stack: class_1799) {
        hands[hand] = stack
    }

    /**
     * Health drops by the full amount here, with no armour or invulnerability time as in
     * Minecraft.
     */
    fun method_5643(source: class_1282, amount: Float): Boolean {
        if (NeoForge.EVENT_BUS.post(LivingIncomingDamageEvent(this, source, amount)).isCanceled) return false
        health = max(0f, health - amount)
        return true
    }

    fun method_6019(hand: class_1268) {
        activeHand = hand
        val stack = method_5998(hand)
        useLeft = stack.method_7909().method_7881(stack, this)
    }

    fun method_6115() = activeHand != null

    fun method_6021() {
        activeHand = null
    }

    override fun tick() {
        super.tick()
        val hand = activeHand ?: return
        val stack = method_5998(hand)
        stack.method_7909().method_7852(world, this, stack, useLeft)
        if (--useLeft <= 0) {
            method_6021()
            method_6122(hand, stack.method_7909().method_7861(stack, world, this) ?: stack)
        }
    }
}

open class class_1657(world: class_1937, val name: String, uuid: UUID) : class_1309(world, uuid) {
    private val cooldowns = class_1796()
    val messages = mutableListOf<class_2561>()

    fun method_7357() = cooldowns
    fun method_7353(message: class_2561, overlay: Boolean) {
        messages += message
    }

    override fun tick() {
        super.tick()
        cooldowns.tick()
    }
}

class class_3222(world: class_3218, name: String, uuid: UUID = UUID.randomUUID()) : class_1657(world, name, uuid) {
    /** A right click: refused while the item cools down, else the item's use. */
    fun useItem(hand: class_1268): class_1271<class_1799>? {
        val item = method_5998(hand).method_7909()
        return if (method_7357().method_7904(item)) null else item.method_7836(world, this, hand)
    }
}

class class_1282(private val attacker: class_1297?) {
    fun method_5529() = attacker
}

class class_8111 {
    fun method_48802(player: class_1657) = class_1282(player)
}

class class_2680

class class_1540(world: class_1937) : class_1297(world) {
    private var block: class_2680? = null
}
