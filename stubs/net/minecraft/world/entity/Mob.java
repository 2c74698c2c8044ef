// Stand-in for Minecraft's net.minecraft.world.entity.Mob: goal selectors, navigation and look control.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {}

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide || noAi || isRemoved()) return;
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    public PathNavigation getNavigation() { return navigation; }

    public LookControl getLookControl() { return lookControl; }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    public boolean removeWhenFarAway(double distanceSquared) { return true; }

    public int getAmbientSoundInterval() { return 80; }

    /**
     * Plays nothing in this stub, while Minecraft plays the block's step sound.
     */
    protected void playStepSound(BlockPos pos, BlockState state) {}

    /**
     * Both turn limits are ignored and the mob turns fully at once here, while Minecraft limits
     * each call's turn to them.
     */
    public void lookAt(Entity entity, float maxYawChange, float maxPitchChange) {
        lookControl.setLookAt(entity, maxYawChange, maxPitchChange);
    }
}
