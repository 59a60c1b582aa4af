package com.nordelia.noteinsinhalese.Database;

import java.util.ArrayList;

/**
 * The notes that the list screen shows, as it last read them.
 */
public class LanguageList {
    public static ArrayList<GetSetValue> speechlist = new ArrayList<GetSetValue>();
}
