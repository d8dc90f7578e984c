// Paper API stand-in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;

/**
 * Bukkit's event also carries the player; this one does not.
 */
public record BlockDropItemEvent(Block getBlock, Block.State getBlockState, List<Item> getItems) {
}
