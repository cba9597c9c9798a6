package org.garvivo.android.kirakira02wall;

public final class BuildConfig {
        public final static boolean DEBUG = true;
}
