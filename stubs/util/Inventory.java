// Stand-in for the in-app billing helper's Inventory: the products the billing stand-in holds as owned.
package util;

import java.util.Set;

public class Inventory {
	Set<String> mOwned;

	Inventory(Set<String> owned) {
		mOwned = owned;
	}

	public boolean hasPurchase(String sku) {
		return mOwned.contains(sku);
	}

	/** No store is reachable, so no product has details or a price. */
	public SkuDetails getSkuDetails(String sku) {
		return null;
	}
}
