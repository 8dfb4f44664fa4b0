package app.game2;

import com.android.billingclient.api.g_2;

import app.norlelor.BankPackageItem;

import bm.JsonArray;
import bm.JsonException;
import bm.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import tournament2.BankPaymentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the store package list and its locale data. String fields start empty, never null.
 */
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

	public final void parsePackets(JsonArray packets) {
		Intrinsics.checkNotNullParameter(packets, "packets");
		// Each call replaces the previous list rather than adding to it.
		this.packages.clear();
		int size = packets.o();
		for (int i = 0; i < size; i++) {
			JsonObject jsonObject = packets.h(i);
			// A packet id is narrowed to short, so values outside the short range wrap around.
			BankPaymentModel bankPaymentModel = new BankPaymentModel((short) jsonObject.d("packetId"),
					jsonObject.h("storePacketId"),
					BankPaymentModel.PaymentType.LOOKUP.a(jsonObject.d("type")),
					jsonObject.d("bonusPercent"),
					jsonObject.g("virtualCash"),
					jsonObject.d("spades"),
					jsonObject.g("leaguePoints"),
					jsonObject.d("PSStartWheel"),
					jsonObject.d("PSJackpotMultiplier"),
					jsonObject.d("missionPoints"),
					jsonObject.d("LSLots"),
					jsonObject.d("leagueMultiplierFrom"),
					jsonObject.d("leagueMultiplierTo"),
					jsonObject.d("rankChest"));
			this.packages.add(new BankPackageItem(bankPaymentModel));
		}
	}

	public final void applyProductDetails(List<g_2> productDetails) {
		Intrinsics.checkNotNullParameter(productDetails, "productDetails");
		// Details are matched to packages by title. When several details share a title, the last
		// one wins, and packages with no match are left unchanged.
		for (BankPackageItem product : this.packages) {
			for (g_2 details : productDetails) {
				try {
					if (Intrinsics.areEqual(product.getTitle(), details.c())) {
						product.setProductDetails(details);
					}
				} catch (JsonException e) {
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
