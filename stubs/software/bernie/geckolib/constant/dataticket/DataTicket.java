// Stand-in for GeckoLib's DataTicket: a typed key for extra animation-state data.
package software.bernie.geckolib.constant.dataticket;

public class DataTicket<D> {
	/**
	 * Both arguments are ignored; GeckoLib keeps them.
	 */
	public DataTicket(String id, Class<? extends D> objectType) {
	}
}
