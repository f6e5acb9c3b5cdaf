// Stand-in for Minecraft's Item: an item type, its properties and the hooks the game calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class Item {
    public final Properties properties;
    public String descriptionId;

    public Item(Properties properties) { this.properties = properties; }
    public Component getDescription() { return Component.translatable(descriptionId); }
    /**
     * Always false, and SwordItem here does not override it, unlike Minecraft's tiered items,
     * which accept their tier's repair material.
     */
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairItem) { return false; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return new InteractionResultHolder<>(InteractionResult.PASS, player.getItemInHand(hand)); }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {}
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int remainingUseDuration) {}
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public interface TooltipContext {}

    public static class Properties {
        public int durability;
        public boolean fireResistant;
        public ItemAttributeModifiers attributes;

        /**
         * Only stores the number, while Minecraft's version also limits the stack size to one.
         */
        public Properties durability(int durability) { this.durability = durability; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
        public Properties attributes(ItemAttributeModifiers attributes) { this.attributes = attributes; return this; }
    }
}
