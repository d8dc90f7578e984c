// Paper API stand-in, with the block state nested.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public record Block(World getWorld, int getX, int getY, int getZ) {

    public record State(Material getType) {
    }
}
