// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }
    public BlockPos m_7494_() { return new BlockPos(x, y + 1, z); }
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
}
