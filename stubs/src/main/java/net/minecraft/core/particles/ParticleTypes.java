// Stand-in for Minecraft's ParticleTypes: the two the teleport blocks show.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123760_ = new ParticleOptions() {};
    public static final ParticleOptions f_175830_ = new ParticleOptions() {};

    private ParticleTypes() {}
}
