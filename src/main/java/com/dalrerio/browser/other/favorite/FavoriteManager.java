/*
 * Singleton holding the favourites, read once from the default shared preferences under the key
 * "favorites".
 */
package com.dalrerio.browser.other.favorite;

import android.preference.PreferenceManager;

import com.dalrerio.browser.FocusApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FavoriteManager {

    private static final FavoriteManager INSTANCE = new FavoriteManager();

    private final Set<String> favorites;

    /**
     * Loads the saved favourites.
     */
    private FavoriteManager() {
        // Copied into a HashSet because the set getStringSet returns must not be modified; an
        // absent key gives an empty set. The read happens on first use of the class, so
        // FocusApplication.getAppContext() must give a context by then.
        favorites = new HashSet<>(PreferenceManager.getDefaultSharedPreferences(FocusApplication.getAppContext())
                .getStringSet("favorites", Collections.<String>emptySet()));
    }

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }
}
