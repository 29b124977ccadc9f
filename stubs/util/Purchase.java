// Stand-in for the in-app billing helper's Purchase: the product that was bought.
package util;

public class Purchase {
	String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
