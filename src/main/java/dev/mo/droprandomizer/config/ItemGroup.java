package dev.mo.droprandomizer.config;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

/**
 * Named groups of materials: those whose name ends with _ and the group's name.
 */
public enum ItemGroup {
    ORE,
    LOG,
    WOOL;

    /**
     * Matches by suffix only: OAK_LOG is in LOG.
     */
    public List<Material> getMaterials() {
        return Arrays.stream(Material.values()).filter(mat -> mat.name().endsWith("_" + name())).toList();
    }
}
