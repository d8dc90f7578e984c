// Paper API stand-in.
package org.bukkit;

public enum Material {
    AIR, WATER, LEGACY_STONE, DIRT, CHEST, BEDROCK, IRON_ORE, OAK_LOG, WHITE_WOOL, SUGAR_CANE, ROTTEN_FLESH;

    public boolean isItem() {
        return this != WATER;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }

    /**
     * Only upper-cases here; Bukkit also strips a minecraft: prefix.
     */
    public static Material matchMaterial(final String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
