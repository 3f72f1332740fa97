// Stand-in for brigadier's CommandSyntaxException: an unknown word or a bad value.
package com.mojang.brigadier.exceptions

class CommandSyntaxException(message: String) : Exception(message)
