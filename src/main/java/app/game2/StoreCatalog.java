/*
 * Keeps the store's package list, its locale strings (currency, country, region, price symbol, all
 * starting empty) and a ready flag. Packages are first rebuilt from a JSON array of packet
 * objects, then matched by title to store product details passed in separately. The ready flag
 * changes only through its setter.
 */
package app.game2;

import com.android.billingclient.api.ProductDetails;

import app.norlelor.BankPackageItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import tournament2.BankPaymentModel;

import java.util.ArrayList;
import java.util.List;

public final class StoreCatalog {
	private boolean ready;

	private String currencyCode;

	private String region;

	private String countryCode;

	private String priceSymbol;

	private ArrayList<BankPackageItem> packages;

	public final String getCountryCode() {
		return this.countryCode;
	}

	public final String getCurrencyCode() {
		return this.currencyCode;
	}

	public final ArrayList<BankPackageItem> getPackages() {
		return this.packages;
	}

	public final String getPriceSymbol() {
		return this.priceSymbol;
	}

	public final String getRegion() {
		return this.region;
	}

	public final boolean isReady() {
		return this.ready;
	}


	public final void setCountryCode(String countryCode) {
		Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
		this.countryCode = countryCode;
	}

	public final void setCurrencyCode(String currencyCode) {
		Intrinsics.checkNotNullParameter(currencyCode, "<set-?>");
		this.currencyCode = currencyCode;
	}

	public StoreCatalog() {
		super();
		this.packages = new ArrayList<BankPackageItem>();
		this.currencyCode = "";
		this.countryCode = "";
		this.region = "";
		this.priceSymbol = "";
	}

	public final void parsePackets(JSONArray packets) throws JSONException {
		Intrinsics.checkNotNullParameter(packets, "packets");
		// Clearing before parsing means that a missing key or wrong type, which makes getInt or
		// getString throw JSONException, leaves only the packets parsed before the failure.
		this.packages.clear();
		int size = packets.length();
		for (int i = 0; i < size; i++) {
			JSONObject jsonObject = packets.getJSONObject(i);
			// The packet id is narrowed to short, keeping only its low 16 bits, so 70000 becomes
			// 4464.
			BankPaymentModel bankPaymentModel = new BankPaymentModel((short) jsonObject.getInt("packetId"),
					jsonObject.getString("storePacketId"),
					BankPaymentModel.PaymentType.LOOKUP.fromValue(jsonObject.getInt("type")),
					jsonObject.getInt("bonusPercent"),
					jsonObject.getLong("virtualCash"),
					jsonObject.getInt("spades"),
					jsonObject.getLong("leaguePoints"),
					jsonObject.getInt("PSStartWheel"),
					jsonObject.getInt("PSJackpotMultiplier"),
					jsonObject.getInt("missionPoints"),
					jsonObject.getInt("LSLots"),
					jsonObject.getInt("leagueMultiplierFrom"),
					jsonObject.getInt("leagueMultiplierTo"),
					jsonObject.getInt("rankChest"));
			this.packages.add(new BankPackageItem(bankPaymentModel));
		}
	}

	/**
	 * Compares every package with every product by title, a nested scan of packages times
	 * products. Each match overwrites the earlier one, so when titles repeat the last matching
	 * product wins, and packages with no match keep what they had. A JSONException from one
	 * assignment is printed and the scan continues.
	 */
	public final void applyProductDetails(List<ProductDetails> productDetails) {
		Intrinsics.checkNotNullParameter(productDetails, "productDetails");
		for (BankPackageItem product : this.packages) {
			for (ProductDetails details : productDetails) {
				try {
					if (Intrinsics.areEqual(product.getTitle(), details.getTitle())) {
						product.setProductDetails(details);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public final void setPriceSymbol(String priceSymbol) {
		Intrinsics.checkNotNullParameter(priceSymbol, "<set-?>");
		this.priceSymbol = priceSymbol;
	}

	public final void setReady(boolean ready) {
		this.ready = ready;
	}

	public final void setRegion(String region) {
		Intrinsics.checkNotNullParameter(region, "<set-?>");
		this.region = region;
	}

}
