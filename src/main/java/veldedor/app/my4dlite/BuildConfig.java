package veldedor.app.my4dlite;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
