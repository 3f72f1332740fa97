// Stand-ins for Minecraft's network types: Identifier, CustomPayload with its Id, PacketByteBuf and RegistryByteBuf
// (really written to and read from bytes) and PacketCodec; and the command source and CommandManager.
package net.minecraft

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.UUID
import java.util.function.Supplier

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

interface class_8710 {
    fun method_56479(): class_9154<out class_8710>

    data class class_9154<T : class_8710>(val id: class_2960)
}

open class class_2540 {
    private val bytes = ByteArrayOutputStream()
    private val out = DataOutputStream(bytes)
    /**
     * Reads see only the bytes written before the first read, unlike Minecraft's single Netty
     * buffer, where later writes stay readable.
     */
    private val input by lazy { DataInputStream(ByteArrayInputStream(bytes.toByteArray())) }

    fun writeInt(value: Int) = out.writeInt(value)
    fun readInt() = input.readInt()
    fun writeDouble(value: Double) = out.writeDouble(value)
    fun readDouble() = input.readDouble()
    fun writeBoolean(value: Boolean) = out.writeBoolean(value)
    fun readBoolean() = input.readBoolean()
    /**
     * Strings go as Java's modified UTF-8 with a two-byte length, not as Minecraft's
     * VarInt-prefixed UTF-8.
     */
    fun method_10814(value: String) = out.writeUTF(value)
    fun method_19772(): String = input.readUTF()

    fun method_10797(value: UUID) {
        out.writeLong(value.mostSignificantBits)
        out.writeLong(value.leastSignificantBits)
    }

    fun method_10790() = UUID(input.readLong(), input.readLong())

    fun method_10807(pos: class_2338) {
        writeInt(pos.x)
        writeInt(pos.y)
        writeInt(pos.z)
    }

    fun method_10811() = class_2338(readInt(), readInt(), readInt())
}

class class_9129 : class_2540()

interface class_9139<B, V> {
    fun encode(buf: B, value: V)
    fun decode(buf: B): V

    companion object {
        fun <B, V> method_56438(encoder: (V, B) -> Unit, decoder: (B) -> V) = object : class_9139<B, V> {
            override fun encode(buf: B, value: V) = encoder(value, buf)
            override fun decode(buf: B) = decoder(buf)
        }
    }
}

class class_2168(private val player: class_3222?) {
    val feedback = mutableListOf<class_2561>()

    fun method_44023() = player
    fun method_9226(text: Supplier<class_2561>, broadcast: Boolean) {
        feedback += text.get()
    }
}

object class_2170 {
    fun method_9247(name: String) = LiteralArgumentBuilder<class_2168>(name)
    fun <T> method_9244(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<class_2168, T>(name, type)
}
