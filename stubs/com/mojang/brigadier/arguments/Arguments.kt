// Stand-in for brigadier's argument types: one word parsed into a value.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

fun interface ArgumentType<T> {
    /**
     * Parses one whole word, while brigadier's ArgumentType reads from a StringReader.
     */
    fun parse(word: String): T
}

class IntegerArgumentType(private val min: Int) : ArgumentType<Int> {
    override fun parse(word: String): Int {
        val value = word.toIntOrNull() ?: throw CommandSyntaxException("Invalid integer: $word")
        if (value < min) throw CommandSyntaxException("Integer must not be less than $min, found $value")
        return value
    }

    companion object {
        fun integer(min: Int) = IntegerArgumentType(min)
        fun getInteger(context: CommandContext<*>, name: String) = context.getArgument(name) as Int
    }
}
