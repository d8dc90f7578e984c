// Paper API stand-in.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * Entity is any Object here, null too; Bukkit's is a LivingEntity.
 */
public record EntityDeathEvent(Object getEntity, List<ItemStack> getDrops) {
}
