package calritor.knk.AdobeAuditionLite.shortcuts;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
