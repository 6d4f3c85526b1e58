// Stand-in for the game's ProfilerFiller.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
