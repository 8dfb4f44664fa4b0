/*
 * Builds a string fingerprint of the running app's signing certificates from the package manager,
 * exposed through a static method on a singleton.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureHelper {
  public static final SignatureHelper INSTANCE = new SignatureHelper();

  private SignatureHelper() {}

  // Returns the Base64 SHA-1 digests of the app's signing signatures, joined by ':'; empty on failure.
  public static final String getSignatureSha1(Context context) {
    Intrinsics.checkNotNullParameter(context, "ctx");
    try {
      // 64 = PackageManager.GET_SIGNATURES
      Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
      StringBuilder sb = new StringBuilder();
      MessageDigest instance = MessageDigest.getInstance("SHA1");
      // A null signatures array throws here, outside the caught exceptions, instead of returning
      // an empty string.
      Intrinsics.checkNotNullExpressionValue(signatures, "signatures");
      // The same MessageDigest is reused, and digest() resets it, so each signature is hashed on
      // its own rather than chained. Two signatures give "A:B:" before the trim.
      for (Signature signature : signatures) {
        instance.update(signature.toByteArray());
        sb.append(Base64.encodeToString(instance.digest(), 0));
        sb.append(":");
      }
      // Drops the trailing ':'. With no signatures the builder is empty, and the result is the
      // empty string.
      if (sb.length() > 0) {
        sb.setLength(sb.length() - 1);
      }
      String sb2 = sb.toString();
      Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
      return sb2;
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException unused) {
      return "";
    }
  }
}
