/*
 * Exposes one shared native ad instance built with the name "CONNECT_AD".
 */
package app.ads;

public final class ConnectNativeAd extends BaseNativeAd {

    public static final ConnectNativeAd INSTANCE = new ConnectNativeAd();

    public ConnectNativeAd(){

        super("CONNECT_AD");

    }

}
