/*
 * Turns a redstone diode with a lever in front into a timed switch by watching block physics
 * events, with timing read from a standing sign beside the diode. When the diode turns on, the
 * DIODE_ON branch counts a signal for the lever and schedules two tasks: one powers the lever
 * after DELAY seconds, and the other unpowers it POWERED seconds later unless signals are still
 * counted. The DIODE_OFF branch removes a signal and may turn the lever off early once that timer
 * has run. The lever branch undoes lever changes next to a diode with a positive DELAY unless that
 * diode's change-allowed flag is set, and the listener sets that flag around each of its own lever
 * writes. All per-block state lives in maps keyed by location hash codes.
 */
package azure.km.ua.advdiode;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.material.Diode;
import org.bukkit.material.Lever;

public class DiodeListenerV12 implements Listener 
{
    /**
     * Static, so the most recently constructed listener sets it for every instance; the scheduler
     * calls use it as the owning plugin.
     */
    public static advancedDiode plugin;
    public static final Logger log = Logger.getLogger("minecraft");
    
    /* mech vars */
    Map<Integer, Integer> levers_signal_stock = new HashMap<Integer, Integer>();
    /**
     * Set true per diode once its delayed "off" task has run and false when a new cycle is
     * scheduled; the DIODE_OFF branch turns the lever off only while it is true.
     */
    Map<Integer, Boolean> diodes_timer_out = new HashMap<Integer, Boolean>();
    /**
     * Per diode, true only while this listener is writing to the lever in front of it; the lever
     * branch lets a lever change through only when this is true.
     */
    Map<Integer, Boolean> lever_change_allowed = new HashMap<Integer, Boolean>();
    /**
     * Location of the diode whose cycle is being scheduled. Both tasks read it in their field
     * initializers, which run as each task is created, so each task keeps the diode of its own
     * cycle.
     */
    public Location last_loc;
    /* /mech vars */


    public DiodeListenerV12 ( advancedDiode instance ) 
    {
	plugin = instance;
    }


@EventHandler(priority = EventPriority.NORMAL)
    public void onBlockPhysics( BlockPhysicsEvent event )
    {
        /* check for levers */
        if ( event.getBlock().getType() == event.getChangedType() && event.getChangedType() == Material.LEVER )
	{
	    Block	lever_block	= event.getBlock();
	    boolean	powered		= ((Lever)lever_block.getState().getData()).isPowered();
	    BlockFace[] faces		= { BlockFace.EAST, BlockFace.WEST, BlockFace.NORTH, BlockFace.SOUTH };

	    // Cancelled before the search so that returning from inside the loop leaves the change
	    // blocked; the reset after the loop lets the change through otherwise.
	    event.setCancelled(true);
	    for ( BlockFace block_face : faces ) 
	    {
		Block relative = lever_block.getRelative(block_face);
		if ( relative.getType() == Material.DIODE_BLOCK_OFF || relative.getType() == Material.DIODE_BLOCK_ON ) 
		{
		    Diode	diode	= ((Diode)relative.getState().getData());
		    int		di_id   = relative.getLocation().hashCode();
		    
		    // For a diode east of the lever to match, it must face west, so its output points at
		    // this lever.
		    if ( diode.getFacing() == block_face.getOppositeFace() ) 
		    {
			// Only diodes whose sign gives a positive DELAY guard their lever.
			if ( searchSignData(relative)[0] > 0 )
			{
			    if ( getAllowsChange(di_id) == false )
			    {
				BlockState lev_st = lever_block.getState();
					Lever lev = (Lever)lev_st.getData();
				// Writes back the opposite of the powered state read above, which undoes the
				// change this event reports.
				lev.setPowered(!powered);
				lev_st.update(true);
				return;
			    }
			}
		    }
		}
	    }
	    event.setCancelled(false);
	}
	/* /check for levers */


	/* check for DIODE_OFF */
	if ( event.getBlock().getType() == event.getChangedType() && event.getChangedType() == Material.DIODE_BLOCK_OFF )
	{
	    Block	diode_off_block	= event.getBlock();
	    Diode diode	= ((Diode)diode_off_block.getState().getData());
	    Block	front_block	= diode_off_block.getRelative(diode.getFacing());
	    int		diode_id	= diode_off_block.getLocation().hashCode();
	    int		lever_id	= front_block.getLocation().hashCode();

	    // Acts only while the lever has counted signals, and takes one away, for example from 1 to
	    // 0.
	    if ( front_block.getType() == Material.LEVER && getSignalState( lever_id ) == true )
	    {
		setSignalState(lever_id, false);
		// Forces the lever off only if the off task has already run and no signal remains.
		// Otherwise the lever is left to the scheduled off task or a later off event.
		if ( getTimerOut(diode_id) && getSignalState(lever_id) == false )
		{
		    BlockState	lev_state	= front_block.getState();
			Lever lev	= (Lever)lev_state.getData();
		    // Raising the flag around the update lets the lever branch accept this write instead
		    // of reverting it.
		    setAllowsChange(diode_id, true);
		    lev.setPowered(false);
		    lev_state.update(true);
		    setAllowsChange(diode_id, false);
		}
	    }
	    
	}
	/* /check for DIODE_OFF */



        /* check for DIODE_ON */
	if ( event.getBlock().getType() == event.getChangedType() && event.getChangedType() == Material.DIODE_BLOCK_ON )
	{
	    Block	diode_on_block	= event.getBlock();
	    Diode diode = ((Diode)diode_on_block.getState().getData());
	    Block	front_block	= diode_on_block.getRelative(diode.getFacing());
	    int		diode_id	= diode_on_block.getLocation().hashCode();
	    int		lever_id	= front_block.getLocation().hashCode();

	    if ( front_block.getType() == Material.LEVER )
	    {
		event.setCancelled(true);
		Double[] sign_arr = searchSignData(diode_on_block);
		double delay_d = 0;
		// Without a sign, or with zero or negative values, the lever turns on at once and stays on
		// for 1 second.
		double powered_d = 1;
		
		if ( sign_arr[0] > 0 )
		{
		    delay_d = sign_arr[0];
		}
		if ( sign_arr[1] > 0 )
		{
		    powered_d = sign_arr[1];
		}
		
		if ( delay_d >= 0 )
		{
		    // Only the first signal starts a cycle. While signals are still counted, further ON
		    // events only add to the count.
		    if ( getSignalState(lever_id) == false )
		    {
			setSignalState(lever_id, true);
			// Cleared so that an OFF event arriving before the off task runs leaves the lever on.
			setTimerOut(diode_id, false);
			event.setCancelled(true);
			// Converts seconds to server ticks at 20 per second, truncating. DELAY=1.5 and
			// POWERED=2 give 30 and 40, so the lever turns on at tick 30 and the off task runs at
			// tick 70.
			int delay = (int) (delay_d * 20);
			int powered = (int) (powered_d * 20);

			last_loc = diode_on_block.getLocation();
			plugin.getServer().getScheduler().scheduleSyncDelayedTask
			(
			    plugin,
				new Runnable()
				{
				    Block diode_block = last_loc.getBlock();
				    int diode_id = last_loc.hashCode();
				    public void run()
				    {
					// The facing is read when the task runs, so the lever is found from the
					// diode's state at that moment.
					Diode diode = ((Diode)diode_block.getState().getData());
					Block front_block = diode_block.getRelative(diode.getFacing());

					    BlockState	lev_state	= front_block.getState();
					    Lever lev	= (Lever)lev_state.getData();
					    setAllowsChange(diode_id, true);
					    lev.setPowered(true);
					    lev_state.update(true);
					    setAllowsChange(diode_id, false);
				    }
				},
				delay
			);

			plugin.getServer().getScheduler().scheduleSyncDelayedTask
			(
			    plugin,
				new Runnable()
				{
				    Block diode_block = last_loc.getBlock();
				    int diode_id = last_loc.hashCode();
				    public void run()
				    {
					Diode diode = ((Diode)diode_block.getState().getData());
					Block front_block = diode_block.getRelative(diode.getFacing());
					int lever_id = front_block.getLocation().hashCode();
					// Marks the cycle as ended. If a signal is still counted, the lever stays on,
					// and the OFF event that brings the count to zero turns it off.
					setTimerOut(diode_id, true);
					if ( getSignalState(lever_id) == false )
					{
					    BlockState	lev_state	= front_block.getState();
						Lever lev = (Lever)lev_state.getData();
					    setAllowsChange(diode_id, true);
					    lev.setPowered(false);
					    lev_state.update(true);
					    setAllowsChange(diode_id, false);
					}
				    }
				},
				delay + powered
			);

		    }
		    else 
		    {
			    // Another signal arrives during a running cycle. It is only counted, so one more
			    // OFF event is needed before the lever is forced off.
			    setSignalState(lever_id, true);
		    }
		}
	    }
	}
	/* /check for DIODE_ON */
    }



    /**
     * Returns the diode's sign values as {DELAY, POWERED} in seconds. The result is {0.0, 0.0}
     * when the block is not a diode or has no standing sign beside it, and a value stays 0.0 when
     * its line is absent.
     */
    public Double[]  searchSignData ( Block diode_block ) 
    {
	Double[] return_data = { 0.0, 0.0 };

	if ( diode_block.getType() == Material.DIODE_BLOCK_OFF || diode_block.getType() == Material.DIODE_BLOCK_ON ) 
	{
	    Diode diode = ((Diode)diode_block.getState().getData());
	    Sign wait_sign		= null;
	    boolean sign_found	= false;
	    BlockFace left		= BlockFace.SELF;
	    BlockFace right		= BlockFace.SELF;
	    
	    // Left and right are taken looking along the facing, for example left is north for a diode
	    // facing east. Any other facing leaves both as SELF, which finds no sign.
	    switch ( diode.getFacing() )
	    {
		case EAST:
		    left	= BlockFace.NORTH;
		    right	= BlockFace.SOUTH;
		    break;
		case WEST:
		    left	= BlockFace.SOUTH;
		    right	= BlockFace.NORTH;
		    break;
		case NORTH:
		    left	= BlockFace.WEST;
		    right	= BlockFace.EAST;
		    break;
		case SOUTH:
		    left	= BlockFace.EAST;
		    right	= BlockFace.WEST;
	    }
	    // The right side is checked first, so a sign there wins over one on the left.
	    if ( diode_block.getRelative(right).getType() == Material.SIGN_POST )
	    {
		wait_sign = (Sign)diode_block.getRelative(right).getState();
		sign_found = true;
	    }
	    else if ( diode_block.getRelative(left).getType() == Material.SIGN_POST )
	    {
		wait_sign = (Sign)diode_block.getRelative(left).getState();
		sign_found = true;
	    }

	    if ( sign_found )
	    {
		// Lines are read in order, so a later valid DELAY or POWERED line overrides an earlier
		// one.
		for ( String str : wait_sign.getLines() )
		{
		    // The length check requires a value after the prefix. A line whose value is not a
		    // number is skipped.
		    if ( str.length() > 6 && str.startsWith("DELAY=") )
		    {
			try { return_data[0] = Double.parseDouble(str.substring(6)); } catch ( NumberFormatException e ) {}
		    }
		    else if ( str.length() > 8 && str.startsWith("POWERED=") ) 
		    {
				try { return_data[1] = Double.parseDouble(str.substring(8)); } catch ( NumberFormatException e ) {}
		    }
		}

	    }
	}
	return return_data;
    }


    /**
     * Keeps a per-lever count of active signals: true adds one and false removes one, never going
     * below zero. An unknown lever starts at 0, so false on it stores 0.
     */
    public void setSignalState( int lev_id, boolean state )
    {
	int signals = 0;

	if ( levers_signal_stock.containsKey(lev_id) == false )
	{
	    levers_signal_stock.put(lev_id, 0);
	}
	else 
	{
	    signals	= levers_signal_stock.get(lev_id);
	}

	if ( state == true )
	{
	    signals++;
	}
	else 
	{
	     if ( signals > 0 )
	    { 
		signals--;
	    }
	    else
	    {
		signals = 0;
	    }
	}
	levers_signal_stock.put(lev_id, signals);
    }

    
    // true - signal on, false - signal off
    public boolean getSignalState( int lev_id )
    {
	// A lever counts as on while its count is above zero; an unknown lever is off.
	if ( levers_signal_stock.containsKey(lev_id) )
	{
	    int signals_stock = levers_signal_stock.get(lev_id);
	    return ( signals_stock > 0 ) ;
	}
	return false;
    }


    public void setAllowsChange ( int diode_id, boolean allowed )
    {
	lever_change_allowed.put(diode_id, allowed);
    }

    
    /**
     * An unknown diode is treated as not allowing changes.
     */
    public boolean getAllowsChange ( int diode_id )
    {
	if ( lever_change_allowed.containsKey(diode_id) )
	{
	    return lever_change_allowed.get(diode_id);
	}
	return false;
    }


    public void setTimerOut ( int diode_id, boolean out )
    {
	diodes_timer_out.put(diode_id, out);
    }


    /**
     * False until an off task has run for this diode.
     */
    public boolean getTimerOut ( int diode_id )
    {
	if ( diodes_timer_out.containsKey(diode_id) ) 
	{
	    return diodes_timer_out.get(diode_id);
	}
	return false;
    }


    public String formatLoc ( Location loc )
    {
	// Block coordinates only, for example "10, 64, -3".
	return loc.getBlockX()+", "+loc.getBlockY()+", "+loc.getBlockZ();
    }


}
