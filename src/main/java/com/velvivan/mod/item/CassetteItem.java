/*
 * Defines a plain item type whose stacks hold at most 16.
 */
package com.velvivan.mod.item;

import net.minecraft.world.item.Item;

public class CassetteItem extends Item {
    public CassetteItem(Properties properties) {
        super(properties.stacksTo(16));
    }
}
