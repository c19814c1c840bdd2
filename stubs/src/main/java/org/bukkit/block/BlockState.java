/* Stand-in for the Bukkit server API: a snapshot of a block. */
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState
{
    final Block block;
    final MaterialData data;

    BlockState ( Block block )
    {
	this.block = block;
	data = block.data == null ? null : block.data.clone();
    }

    public MaterialData getData () { return data; }

    /** Writes the snapshot's data to the block; it fires no event. */
    public boolean update ( boolean force )
    {
	block.data = data.clone();
	return true;
    }
}
