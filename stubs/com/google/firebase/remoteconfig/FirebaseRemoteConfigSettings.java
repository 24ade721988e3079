// Stand-in for Firebase Remote Config's settings (not rebuilt).
package com.google.firebase.remoteconfig;

/**
 * Build returns one shared instance later setters change, unlike Firebase.
 */
public class FirebaseRemoteConfigSettings {

    private boolean developerModeEnabled;

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    public static class Builder {

        private final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();

        public Builder setDeveloperModeEnabled(boolean enabled) {
            settings.developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return settings;
        }
    }
}
