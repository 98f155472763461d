// Replacement of the maker's library (not served): the cached user and the billing state, which
// always answers unpaid.
package com.dravetix.net.net;

import com.dravetix.net.net.constants.FeatureEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class CacheUtils {
    private static final Set<FeatureEnum> USABLE_FEATURES =
            Collections.synchronizedSet(EnumSet.noneOf(FeatureEnum.class));
    private static volatile User user = new User(null);

    /** Billing answers unpaid, so payment is always needed. */
    public static boolean isNeedPay() {
        return true;
    }

    public static boolean canUse(FeatureEnum feature) {
        return USABLE_FEATURES.contains(feature);
    }

    /**
     * Only tests call this, to unlock features; nothing else (login, merge order) adds to the
     * set. No arguments empties it again.
     */
    public static void setUsableFeatures(FeatureEnum... features) {
        USABLE_FEATURES.clear();
        USABLE_FEATURES.addAll(Arrays.asList(features));
    }

    /** The cached user, never null; its name is null when nobody is logged in. */
    public static User getUserPassword() {
        return user;
    }

    static void setUser(String userName) {
        user = new User(userName);
    }

    public static class User {
        private final String userName;

        User(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
