package azure.km.ua.advdiode;

/**
 * The listener registered on servers below 1.2 ("build 1.0"); it runs DiodeListenerV12's mechanics.
 */
public class DiodeListener extends DiodeListenerV12 
{
    public DiodeListener ( advancedDiode instance ) 
    {
	super( instance );
    }
}
