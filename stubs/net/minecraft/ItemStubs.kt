// Stand-ins for Minecraft's item-side types: ItemStack, Items, tags, tooltip type, use action, hands, action
// results, the cooldown manager and Text (translation keys resolved through assets/*/lang/en_us.json).
package net.minecraft

import com.google.gson.Gson
import java.io.File

class class_1799(private val item: class_1792, var count: Int = 1) {
    var damage = 0

    fun method_7909() = item
    fun method_7919() = damage
    fun method_7936() = item.maxDamage
    fun method_31574(other: class_1792) = item === other
    fun method_31573(tag: class_6862<class_1792>) = item in tag.values
    fun method_7960() = count <= 0

    /**
     * Damage is applied in full here, with no Unbreaking or creative-mode exemption as in
     * Minecraft.
     */
    fun method_7956(amount: Int, world: class_3218, player: class_3222?, onBreak: (class_1792) -> Unit) {
        if (item.maxDamage <= 0) return
        damage += amount
        if (damage >= item.maxDamage) {
            count = 0
            onBreak(item)
        }
    }

    companion object {
        /**
         * The empty stack is a count of 0 of a new item with no durability, not air as in
         * Minecraft.
         */
        val field_8037 = class_1799(class_1792(class_1792.class_1793()), 0)
    }
}

object class_1802 {
    val field_8620 = class_1792(class_1792.class_1793())
    val field_8695 = class_1792(class_1792.class_1793())
    val field_8477 = class_1792(class_1792.class_1793())
    val field_22020 = class_1792(class_1792.class_1793())
    val field_8118 = class_1792(class_1792.class_1793())
}

class class_6862<T>(val values: Set<T>)

object class_3489 {
    /**
     * The tag is a fixed one-item set here, where Minecraft fills tags from data packs.
     */
    val field_15537 = class_6862(setOf(class_1802.field_8118))
}

class class_1836

enum class class_1839 { field_8952, field_8953 }

enum class class_1268 { field_5808, field_5810 }

enum class class_1269 { field_5812, field_21466, field_5811, field_5814 }

class class_1271<T>(private val result: class_1269, private val value: T) {
    fun method_5467() = result
    fun method_5466() = value

    companion object {
        fun <T> method_22428(value: T) = class_1271(class_1269.field_21466, value)
        fun <T> method_22430(value: T) = class_1271(class_1269.field_5811, value)
        fun <T> method_22431(value: T) = class_1271(class_1269.field_5814, value)
    }
}

class class_1796 {
    private val cooldowns = mutableMapOf<class_1792, Int>()

    fun method_7906(item: class_1792, ticks: Int) {
        cooldowns[item] = ticks
    }

    fun method_7904(item: class_1792) = item in cooldowns

    fun tick() {
        cooldowns.replaceAll { _, ticks -> ticks - 1 }
        cooldowns.values.removeIf { it <= 0 }
    }
}

class class_2561 private constructor(private val key: String?, private val literal: String?, private val args: Array<out Any>) {
    fun getString() = literal ?: (lang[key] ?: key!!).format(*args)

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val lang: Map<String, String> by lazy {
            class_2561::class.java.classLoader.getResources("assets").toList()
                .flatMap { File(it.toURI()).listFiles()?.toList() ?: emptyList() }
                .map { File(it, "lang/en_us.json") }.filter { it.isFile }
                .flatMap { (Gson().fromJson(it.readText(), Map::class.java) as Map<String, String>).entries }
                .associate { it.key to it.value }
        }

        fun method_43471(key: String, vararg args: Any) = class_2561(key, null, args)
        fun method_43470(text: String) = class_2561(null, text, emptyArray())
    }
}
