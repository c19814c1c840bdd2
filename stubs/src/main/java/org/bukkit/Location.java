/* Stand-in for the Bukkit server API: a block's place, equal and hashed by world and coordinates. */
package org.bukkit;

import java.util.Objects;
import org.bukkit.block.Block;

public class Location
{
    public final World world;
    public final int x, y, z;

    public Location ( World world, int x, int y, int z )
    {
	this.world = world;
	this.x = x;
	this.y = y;
	this.z = z;
    }

    public Block getBlock () { return world.getBlockAt(x, y, z); }

    public int getBlockX () { return x; }

    public int getBlockY () { return y; }

    public int getBlockZ () { return z; }

    @Override
    public boolean equals ( Object o )
    {
	return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z;
    }

    @Override
    public int hashCode () { return Objects.hash(world, x, y, z); }
}
