/*
 * Runs at the start of tryUseTotem on class_1309 and, for class_1657 instances, enforces a
 * cooldown per UUID. A blocked attempt sends the configured message and returns false; an allowed
 * one records the tick from which the next use is permitted. It reads CONFIG and
 * TOTEM_COOLDOWN_TICKS, which must already be set.
 */
package org.jaltefen.totemcooldown.mixin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.jaltefen.totemcooldown.TotemCooldown;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    // UUID игрока -> тик мира, начиная с которого тотем снова доступен
    private static final Map<UUID, Long> TOTEM_NEXT_USE = new HashMap<>();

    @Inject(method = "tryUseTotem", at = @At("HEAD"), cancellable = true)
    private void injectTryUseTotem(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309)(Object) this;
        if (entity instanceof class_1657 player) {
            long currentTick = player.method_37908().method_8510();
            UUID uuid = player.method_5667();
            // A UUID with no entry yields 0, so its first attempt passes unless currentTick is
            // negative.
            long nextUseTick = TOTEM_NEXT_USE.getOrDefault(uuid, 0L);

            // At exactly nextUseTick the attempt passes, and the new cooldown is recorded before
            // the original body runs.
            if (currentTick < nextUseTick) {
                // Ещё не готов
                long remainTicks = nextUseTick - currentTick;
                // Integer division truncates, so 199 remaining ticks show as 9 seconds.
                long remainSeconds = remainTicks / 20L;
                String message = TotemCooldown.CONFIG.messageOnCooldown
                        .replace("{time}", String.valueOf(remainSeconds));

                boolean actionBar = TotemCooldown.CONFIG.showMessageInActionBar;
                // true => панель действий, false => чат
                player.method_7353(class_2561.method_30163(message), actionBar);

                // Cancelling at HEAD skips the original body, so the false result stands.
                cir.setReturnValue(false);
                cir.cancel();
            } else {
                // Готов -> обновляем
                TOTEM_NEXT_USE.put(uuid, currentTick + TotemCooldown.TOTEM_COOLDOWN_TICKS);
            }
        }
    }
}
