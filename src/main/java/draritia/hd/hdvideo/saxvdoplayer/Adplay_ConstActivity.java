package draritia.hd.hdvideo.saxvdoplayer;

/**
 * Ad ids and links copied from row 0 of the fetched ad settings, and the AdMob switch.
 */
public class Adplay_ConstActivity {
    public static String ADMOB_INTER_AD = "";
    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_NATIVE_AD = "";
    public static String ADMOB_APP_ID = "";
    public static String MOREAPPS = "";
    public static String STARTAPPAD = "";
    public static String PRIVACY_POLICY = "";
    // False until a fetch has copied the ids above.
    public static boolean ADMOB_FETCH_IDS = false;
    /**
     * When false, Adplay_TapAd.load returns before loading any interstitial, whether AdMob or
     * Facebook.
     */
    public static boolean isActive_adMob = true;
}
