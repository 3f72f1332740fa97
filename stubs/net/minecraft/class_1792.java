// Stand-in for Minecraft's Item (class_1792), with its Settings (class_1793) and TooltipContext (class_9635):
// vanilla defaults of the methods the wands override. Java, so the wands may override with either nullability.
package net.minecraft;

import java.util.List;

public class class_1792 {
    public final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return false;
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.Companion.method_22430(user.method_5998(hand));
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public static class class_1793 {
        int maxDamage;

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }

    public static class class_9635 {
    }
}
