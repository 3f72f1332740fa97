/*
 * Passes every call straight to the wrapped consumer and changes only the alpha argument of
 * method_1336. Because alpha is a var, one wrapper can be reused after changing it.
 */
package cn.melnelor.usefulmagic.renderer

import net.minecraft.class_4588

/**
 * Delegates to [consumer], but replaces the alpha of every color with [alpha].
 */
class AlphasVertexConsumers(var alpha: Int, val consumer: class_4588) : class_4588 {
    override fun method_22912(x: Float, y: Float, z: Float): class_4588? {
        consumer.method_22912(x, y, z)
        // Returning this instead of the consumer's result keeps chained calls on the wrapper, so
        // later colors also get the override.
        return this
    }

    override fun method_1336(red: Int, green: Int, blue: Int, alpha: Int): class_4588? {
        // The incoming alpha parameter is ignored; red, green and blue pass through untouched.
        consumer.method_1336(red, green, blue, this.alpha)
        return this
    }

    override fun method_22913(u: Float, v: Float): class_4588? {
        consumer.method_22913(u, v)
        return this
    }

    override fun method_60796(u: Int, v: Int): class_4588? {
        consumer.method_60796(u, v)
        return this
    }

    override fun method_22921(u: Int, v: Int): class_4588? {
        consumer.method_22921(u, v)
        return this
    }

    override fun method_22914(x: Float, y: Float, z: Float): class_4588? {
        consumer.method_22914(x, y, z)
        return this
    }
}
