/**
 * Integer state codes for a barrel, in the order waiting, preparing explosion and exploding.
 */
public interface BARREL
{
	int STATE_WAIT 							= 0;
	int STATE_PREPARE_EXPLOSION				= 1;
	int STATE_EXPLODE						= 2;
}
