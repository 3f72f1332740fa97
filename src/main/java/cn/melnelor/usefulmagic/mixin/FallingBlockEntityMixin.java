/*
 * Mixin accessor interface that lets other code read and replace the "block" field on class_1540
 * instances.
 */
package cn.melnelor.usefulmagic.mixin;

import net.minecraft.class_1540;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1540.class)
public interface FallingBlockEntityMixin {
    @Accessor("block")
    class_2680 getBlockState();
    /**
     * Assigns the field directly; callers cast a class_1540 instance to this interface to use it.
     */
    @Accessor("block")
    void setBlockState(class_2680 block);
}
