/*
 * Defines a plain item type whose stacks hold up to 64.
 */
package com.velvivan.mod.item;

import net.minecraft.world.item.Item;

public class BatteryItem extends Item {
    public BatteryItem(Properties properties) {
        super(properties.stacksTo(64));
    }
}
