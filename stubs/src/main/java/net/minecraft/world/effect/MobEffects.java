// Stand-in for Minecraft's MobEffects: slowness, jump boost, mining fatigue and blindness.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect();
    public static final MobEffect f_19603_ = new MobEffect();
    public static final MobEffect f_19599_ = new MobEffect();
    public static final MobEffect f_19610_ = new MobEffect();

    private MobEffects() {}
}
