/* Stand-in for the Bukkit server API: a diode's data, the way it faces. */
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Diode extends MaterialData
{
    final BlockFace facing;

    public Diode ( BlockFace facing ) { this.facing = facing; }

    public BlockFace getFacing () { return facing; }
}
