// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3 m_82546_(Vec3 other) { return new Vec3(f_82479_ - other.f_82479_, f_82480_ - other.f_82480_, f_82481_ - other.f_82481_); }
    public Vec3 m_82549_(Vec3 other) { return this.m_82520_(other.f_82479_, other.f_82480_, other.f_82481_); }
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }
    public Vec3 m_82490_(double factor) { return this.m_82542_(factor, factor, factor); }

    public Vec3 m_82541_() {
        double length = Math.sqrt(this.m_82556_());
        return length < 1.0E-4D ? new Vec3(0.0D, 0.0D, 0.0D) : this.m_82490_(1.0D / length);
    }

    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }
}
