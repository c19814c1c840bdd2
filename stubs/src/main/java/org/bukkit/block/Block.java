/* Stand-in for the Bukkit server API: a block of the world, with its type, data and sign lines. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class Block
{
    final Location location;
    public Material type = Material.AIR;
    public MaterialData data;
    public String[] lines;

    public Block ( Location location ) { this.location = location; }

    public Material getType () { return type; }

    public Location getLocation () { return location; }

    public Block getRelative ( BlockFace face )
    {
	return location.world.getBlockAt(location.x + face.modX, location.y, location.z + face.modZ);
    }

    /** A snapshot: a change to its data reaches this block only on update(true). */
    public BlockState getState () { return type == Material.SIGN_POST ? new Sign(this) : new BlockState(this); }
}
