package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Mob: each tick runs its goals, then its navigation. */
public class Mob extends LivingEntity {
    /** The goal selector. */
    public final GoalSelector f_21345_ = new GoalSelector();
    protected final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private boolean aggressive;
    public LivingEntity target;
    public boolean leashed;

    public Mob(Level level) {
        super(level);
    }

    @Override
    public void tick() {
        // Goals and navigation run straight from tick here; Minecraft runs them in the server AI
        // step, along with a target selector.
        super.tick();
        f_21345_.m_25373_();
        navigation.tick();
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public boolean m_21523_() {
        return leashed;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public int m_8132_() {
        return 40;
    }
}
