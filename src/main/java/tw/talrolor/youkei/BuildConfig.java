package tw.talrolor.youkei;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
