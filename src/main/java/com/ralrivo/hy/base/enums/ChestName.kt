package com.ralrivo.hy.base.enums

/**
 * The CR chests by the key the chest list builds from a chest's name (spaces removed, lowercased),
 * with the path of each chest's image on the resource server.
 */
enum class ChestName(val key: String, val path: String) {
    WOODEN("woodenchest", "clashroyale/chests/wooden_chest.png"),
    SILVER("silverchest", "clashroyale/chests/silver_chest.png"),
    GOLDEN("goldenchest", "clashroyale/chests/golden_chest.png"),
    GIANT("giantchest", "clashroyale/chests/giant_chest.png"),
    MAGICAL("magicalchest", "clashroyale/chests/magical_chest.png"),
    EPIC("epicchest", "clashroyale/chests/epic_chest.png"),
    LEGENDARY("legendarychest", "clashroyale/chests/legendary_chest.png"),
    SUPERMAGICAL("supermagicalchest", "clashroyale/chests/super_magical_chest.png"),
    MEGALIGHTNING("megalightningchest", "clashroyale/chests/mega_lightning_chest.png");

    companion object {
        /** The image path of the chest [key]; an unknown chest falls back to the wooden chest's image. */
        fun getName(key: String): String = values().firstOrNull { it.key == key }?.path ?: WOODEN.path
    }
}
