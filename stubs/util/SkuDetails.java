// Stand-in for the in-app billing helper's SkuDetails: no store answers here, so no product has
// details and Inventory never hands one out.
package util;

public class SkuDetails {
	public String getPrice() {
		return "";
	}
}
