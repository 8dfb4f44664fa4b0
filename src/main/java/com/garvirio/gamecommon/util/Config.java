/*
 * Gathers the client's endpoint, credential and key settings from a native library into one
 * mutable object. The load method fills each public field by calling the matching static native
 * getter, passing the build type's short value to the getters that take one. It turns each
 * three-element string array from the address getters into an Address via createAddress. The
 * constructor runs load once, and a later call to load overwrites every field.
 */
package com.garvirio.gamecommon.util;

import app.lobby.AppTypes;
import app.main.GameApplication;

public class Config {
    public Address serverAddress;
    public int serverPort;
    public Address ftpAddress;
    public Address webAddress;
    public Address paymentAddress;
    public Address paymentItemsAddress;
    public String rulesAddress;
    public String policyPrivacyAddress;
    public String supportContactAddress;
    public String statisticsAddress;
    public String httpLogin;
    public String httpPassword;
    public String addressSuffixLogError;
    public String addressSuffixGetAvatar;
    public String addressSuffixSetAvatar;
    public String addressSuffixDelAvatar;
    public String addressPromoGames;
    public String checkGiftCode;
    public String useGiftCode;
    public String cryptoIVValue;
    public String cryptoPasswordKeyValue;
    public String cryptoSaltValue;
    public String cryptoCaesarKeyValue;

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * The address getters return arrays that createAddress reads by position, so each must hold at
     * least three entries.
     */
    public native static String[] getServerAddress(short appType);

    public native static String[] getFtpAddress(short appType, boolean tryWeb);

    public native static String[] getWebAddress(short appType);

    public native static String[] getPaymentAddress(short appType);

    public native static String[] getGetPaymentItemsAddress(short appType);

    public native static String getServerPort(short appType);

    public native static String getHttpLogin(short appType);

    public native static String getHttpPassword();

    public native static String getRulesAddress();

    public native static String getPolicyPrivacyAddress();

    public native static String getSupportContactAddress();

    public native static String getStatisticsAddress();

    public native static String getCheckGiftCode();

    public native static String getUseGiftCode();

    public native static String getAddressSuffixLogError();

    public native static String getAddressSuffixGetAvatar();

    public native static String getAddressSuffixSetAvatar();

    public native static String getAddressSuffixDelAvatar();

    public native static String getAddressPromoGames(short appType);

    public native static String getCryptoIVValue();

    public native static String getCryptoPasswordKeyValue();

    public native static String getCryptoSaltValue();

    public native static String getCryptoCaesarKeyValue();

    /**
     * Passes an empty port string so that load takes the port from getServerPort, and forwards
     * tryWeb as the flag for getFtpAddress.
     */
    public Config(boolean tryWeb) {
        this.load(GameApplication.getLogLevel(), "", tryWeb);
    }

    /**
     * Reorders the native array: element 1 becomes the primary URL, element 0 serves as both the
     * host and the second URL, and element 2 stays third. For {"h","p","s"} the result is host "h"
     * with urls {"p","h","s"}. An array shorter than three throws ArrayIndexOutOfBoundsException.
     */
    private Address createAddress(String[] source) {
        Address address = new Address();

        address.host = source[0];

        address.urls[0] = source[1];
        address.urls[1] = source[0];
        address.urls[2] = source[2];

        return address;
    }

    /**
     * An empty serverPort falls back to the native port string; otherwise the given text is
     * parsed, so "8080" yields 8080. Non-numeric text throws NumberFormatException after
     * serverAddress is set, which leaves every later field unchanged. isHttps reaches only
     * getFtpAddress.
     */
    public void load(AppTypes.BuildType environment, String serverPort, boolean isHttps) {
        this.serverAddress = createAddress(Config.getServerAddress(environment.getValue()));
        this.serverPort = Integer.valueOf(serverPort.isEmpty() ? Config.getServerPort(environment.getValue()) : serverPort);
        this.ftpAddress = createAddress(Config.getFtpAddress(environment.getValue(), isHttps));
        this.webAddress = createAddress(Config.getWebAddress(environment.getValue()));
        this.paymentAddress = createAddress(Config.getPaymentAddress(environment.getValue()));
        this.paymentItemsAddress = createAddress(Config.getGetPaymentItemsAddress(environment.getValue()));
        this.httpLogin = Config.getHttpLogin(environment.getValue());
        this.httpPassword = Config.getHttpPassword();
        this.rulesAddress = Config.getRulesAddress();
        this.policyPrivacyAddress = Config.getPolicyPrivacyAddress();
        this.supportContactAddress = Config.getSupportContactAddress();
        this.statisticsAddress = Config.getStatisticsAddress();
        this.checkGiftCode = Config.getCheckGiftCode();
        this.useGiftCode = Config.getUseGiftCode();
        this.addressSuffixLogError = Config.getAddressSuffixLogError();
        this.addressSuffixGetAvatar = Config.getAddressSuffixGetAvatar();
        this.addressSuffixSetAvatar = Config.getAddressSuffixSetAvatar();
        this.addressSuffixDelAvatar = Config.getAddressSuffixDelAvatar();
        this.addressPromoGames = Config.getAddressPromoGames(environment.getValue());
        this.cryptoIVValue = Config.getCryptoIVValue();
        this.cryptoPasswordKeyValue = Config.getCryptoPasswordKeyValue();
        this.cryptoSaltValue = Config.getCryptoSaltValue();
        this.cryptoCaesarKeyValue = Config.getCryptoCaesarKeyValue();
    }

    /**
     * One endpoint: a host plus three URL slots, all set by createAddress.
     */
    public static class Address {
        public String host;
        public String[] urls = new String[3];

        /**
         * Returns slot 0, which createAddress fills from element 1 of the native array and not
         * from the host.
         */
        public String getPrimary() {
            return this.urls[0];
        }
    }
}
