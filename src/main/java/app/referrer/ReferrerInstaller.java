/*
 * Asks the Play install referrer service for the install referrer string and stores its parameters
 * through AppPrefs. Once setup reports OK, the string is URL-decoded, split on "&" into key=value
 * pairs, collected into a ReferrerData map and passed to applyReferrer. Other response codes and
 * service disconnects do nothing. The connection is ended after an OK response whether or not
 * parsing succeeded.
 */
package app.referrer;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.text.Log2;

import kotlin.text.StringsKt;

import java.net.URLDecoder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Has a single shared INSTANCE; the private constructor blocks other instances.
 */
public final class ReferrerInstaller {
	@NotNull
	public static final ReferrerInstaller INSTANCE = new ReferrerInstaller();

	private ReferrerInstaller() {
	}

	public final void install(@NotNull Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();

		try {
			client.startConnection((new InstallReferrerStateListener() {
				public void onInstallReferrerSetupFinished(int responseCode) {
					if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
						try {
							try {
								String referrerUrl = client.getInstallReferrer().getInstallReferrer();
								Intrinsics.checkNotNullExpressionValue(referrerUrl, "response.installReferrer");
								ReferrerData referrerData = new ReferrerData();
								String decodedUrl = URLDecoder.decode(referrerUrl, "UTF-8");
								Intrinsics.checkNotNullExpressionValue(decodedUrl, "decode(referrerUrl, \"UTF-8\")");

								// Each piece is split at its first "=", so "a=b=c" gives key "a"
								// and value "b=c". Pieces with no "=" are dropped, and a repeated
								// key keeps its last value.
								for (String piece : StringsKt.split(decodedUrl, new String[]{"&"}, false, 0)) {
									if (StringsKt.contains(piece, "=", false)) {
										int separatorIndex = StringsKt.indexOf(piece, "=", 0, false);
										String pieceKey = piece.substring(0, separatorIndex);
										Intrinsics.checkNotNullExpressionValue(pieceKey, "this as java.lang.String…ing(startIndex, endIndex)");
										String pieceValue = piece.substring(separatorIndex + 1);
										Intrinsics.checkNotNullExpressionValue(pieceValue, "this as java.lang.String).substring(startIndex)");
										referrerData.getParams().put(pieceKey, pieceValue);
									}
								}

								(new AppPrefs(context)).applyReferrer(referrerData);
							} catch (Exception exception) {
								Log2.errorWithCause(exception, "Referrer client error");
							}
						} finally {
							// endConnection has its own try, so a failure to close is only logged
							// and does not hide an earlier error.
							try {
								client.endConnection();
							} catch (Exception exception) {
								Log2.errorWithCause(exception, "Referrer client endconnection error");
							}

						}

					}
				}

				public void onInstallReferrerServiceDisconnected() {
				}
			}));
		} catch (Exception exception) {
			// Covers failures in starting the connection. Errors inside the callback are caught in
			// the callback itself.
			Log2.error("Referrer installation failed");
		}

	}
}
