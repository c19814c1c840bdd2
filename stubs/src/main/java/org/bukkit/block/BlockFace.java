/* Stand-in for the Bukkit server API: the sides of a block (NORTH is -z, EAST is +x). */
package org.bukkit.block;

public enum BlockFace
{
    NORTH(0, -1), SOUTH(0, 1), EAST(1, 0), WEST(-1, 0), SELF(0, 0);

    final int modX, modZ;

    BlockFace ( int modX, int modZ )
    {
	this.modX = modX;
	this.modZ = modZ;
    }

    public BlockFace getOppositeFace ()
    {
	for ( BlockFace face : values() )
	{
	    if ( face.modX == -modX && face.modZ == -modZ )
		return face;
	}
	return SELF;
    }
}
