// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: moves the mob straight
// toward its target by speed x MOVEMENT_SPEED per tick until it arrives or is stopped; no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always true here, while Minecraft returns false when no path is found.
     */
    public boolean moveTo(Entity entity, double speed) {
        this.targetEntity = entity;
        this.target = null;
        this.speed = speed;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        return true;
    }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    public void tick() {
        Vec3 goal = targetEntity != null ? targetEntity.position() : target;
        if (goal == null) return;
        double step = speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        double dx = goal.x - mob.getX(), dz = goal.z - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        mob.getLookControl().setLookAt(goal.x, mob.getEyeY(), goal.z);
        if (distance <= step) {
            mob.setPos(goal.x, mob.getY(), goal.z);
            stop();
        } else {
            // Moves through blocks at a fixed y, with no collisions.
            mob.setPos(mob.getX() + dx / distance * step, mob.getY(), mob.getZ() + dz / distance * step);
        }
    }
}
