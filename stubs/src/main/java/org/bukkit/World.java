/* Stand-in for the Bukkit server API: a world of blocks kept by coordinates. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;

public class World
{
    final Map<Location, Block> blocks = new HashMap<>();

    /** A block never set is empty (AIR). */
    public Block getBlockAt ( int x, int y, int z )
    {
	return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
    }
}
