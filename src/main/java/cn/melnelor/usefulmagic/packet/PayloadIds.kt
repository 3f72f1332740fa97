package cn.melnelor.usefulmagic.packet

import cn.melnelor.usefulmagic.UsefulMagic
import net.minecraft.class_2960
import net.minecraft.class_8710

/**
 * The payload id `usefulmagic:<name>` of a packet class.
 */
fun <T : class_8710> payloadId(name: String) = class_8710.class_9154<T>(class_2960.method_60655(UsefulMagic.MOD_ID, name))
