/* Stand-in for the Bukkit server API: a block changed, or was changed by its neighbour. */
package org.bukkit.event.block;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockPhysicsEvent
{
    final Block block;
    final Material changed;
    boolean cancelled;

    public BlockPhysicsEvent ( Block block, Material changed )
    {
	this.block = block;
	this.changed = changed;
    }

    public Block getBlock () { return block; }

    public Material getChangedType () { return changed; }

    public boolean isCancelled () { return cancelled; }

    public void setCancelled ( boolean cancel ) { cancelled = cancel; }
}
