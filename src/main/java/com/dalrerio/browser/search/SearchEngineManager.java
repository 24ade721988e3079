/*
 * Singleton holding the strings from the search_engines array resource. The list stays null until
 * init has been called with a context.
 */
package com.dalrerio.browser.search;

import android.content.Context;

import com.dalrerio.web.browser.internet.privacy.browser.R;

import java.util.Arrays;
import java.util.List;

public class SearchEngineManager {

    private static final SearchEngineManager INSTANCE = new SearchEngineManager();

    private List<String> searchEngines;

    public static SearchEngineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the search engines' search URLs from resources.
     */
    public void init(Context context) {
        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing throws
        // UnsupportedOperationException.
        searchEngines = Arrays.asList(context.getResources().getStringArray(R.array.search_engines));
    }
}
