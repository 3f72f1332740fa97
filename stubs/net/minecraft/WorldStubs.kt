// Stand-ins for Minecraft's worlds (World, ServerWorld with its entities, recorded sounds and a particle count),
// sounds, particle types, the player manager, the client and the vertex consumer interface.
package net.minecraft

import java.util.UUID
import net.minecraft.server.MinecraftServer

abstract class class_1937(val field_9236: Boolean) {
    val entities = mutableListOf<class_1297>()
    val sounds = mutableListOf<class_3414>()

    fun <T : class_1297> method_8390(type: Class<T>, box: class_238, predicate: (T) -> Boolean): List<T> =
        entities.filter { type.isInstance(it) && it.method_5829().method_994(box) }.map(type::cast).filter(predicate)

    fun method_43128(
        player: class_1657?, x: Double, y: Double, z: Double,
        sound: class_3414, category: class_3419, volume: Float, pitch: Float,
    ) {
        // Position, category, volume and pitch are ignored, so only the sound is recorded.
        sounds += sound
    }

    fun method_8396(player: class_1657?, pos: class_2338, sound: class_3414, category: class_3419, volume: Float, pitch: Float) {
        sounds += sound
    }

    fun method_18470(uuid: UUID) = entities.firstOrNull { it is class_1657 && it.uuid == uuid } as class_1657?
}

class class_3218(val server: MinecraftServer) : class_1937(false) {
    var particles = 0

    /**
     * Always succeeds here, with no check for a duplicate UUID as in Minecraft.
     */
    fun method_8649(entity: class_1297): Boolean {
        entities += entity
        return true
    }

    fun tick() = entities.toList().forEach { it.tick() }
}

class class_3414

object class_3417 {
    val field_15075 = class_3414()
    val field_15013 = class_3414()
    val field_47195 = class_3414()
    val field_14879 = class_3414()
    val field_15016 = class_3414()
    val field_14946 = class_3414()
}

enum class class_3419 { field_15248 }

class class_2400

object class_2398 {
    val field_11215 = class_2400()
    val field_11204 = class_2400()
    val field_11207 = class_2400()
}

class class_3324 {
    val players = mutableListOf<class_3222>()

    fun method_14571(): List<class_3222> = players
    fun method_14566(name: String) = players.firstOrNull { it.name == name }
}

class class_310 {
    var field_1724: class_1657? = null

    companion object {
        private val instance = class_310()
        fun method_1551() = instance
    }
}

interface class_4588 {
    fun method_22912(x: Float, y: Float, z: Float): class_4588?
    fun method_1336(red: Int, green: Int, blue: Int, alpha: Int): class_4588?
    fun method_22913(u: Float, v: Float): class_4588?
    fun method_60796(u: Int, v: Int): class_4588?
    fun method_22921(u: Int, v: Int): class_4588?
    fun method_22914(x: Float, y: Float, z: Float): class_4588?
}
