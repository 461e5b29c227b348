/*
 * A singleton that keeps one boolean, whether the user is subscribed, in the default shared
 * preferences reached through AppContextHolder, so that holder must be initialized first. restore
 * rewrites the flag from the store's current purchases. purchase sets the flag only when the store
 * flow succeeds. Both return a ResultFuture.
 */
package lib.app.core.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import d.b.a.a.BillingClient;
import d.b.a.a.Purchase;
import lib.app.core.util.future.ResultFuture;
import shared.selfie.core.common.AppContextHolder;

/**
 * The subscription: bought through the store, kept across starts.
 */
public class SessionManager {
    private static final String KEY_SUBSCRIBED = "subscribed";
    private static final SessionManager instance = new SessionManager();

    /** The product that {@link #purchase} buys. */
    public static String productId = "ca_app_seflielab_week99";

    public static SessionManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().context);
    }

    public boolean isSubscribed() {
        return preferences().getBoolean(KEY_SUBSCRIBED, false);
    }

    /** Asks the store what was bought and for the price; completes with whether it is paid. */
    public ResultFuture<Boolean> restore() {
        String price = BillingClient.queryPrice(productId);
        // A null price leaves any earlier PriceProvider in place.
        if (price != null) {
            PriceProvider.prices = new PriceProvider(price);
        }
        // Any purchase at all counts as subscribed, and an empty list clears a flag that was set
        // earlier.
        boolean subscribed = !BillingClient.queryPurchases().isEmpty();
        preferences().edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
        ResultFuture<Boolean> future = new ResultFuture<>();
        // The future is complete before it is returned, so callbacks attached to it run at once.
        future.setResult(subscribed);
        return future;
    }

    /** Buys {@link #productId}: the purchases on success, a cancel when the buyer backs out. */
    public ResultFuture<List<Purchase>> purchase(Activity activity) {
        final ResultFuture<List<Purchase>> future = new ResultFuture<>();
        BillingClient.launchPurchase(activity, productId, new BillingClient.PurchaseListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // A response code of 0 takes the success branch; the flag is written before the
                // result so success callbacks already see isSubscribed as true.
                if (responseCode == 0) {
                    preferences().edit().putBoolean(KEY_SUBSCRIBED, true).apply();
                    future.setResult(purchases);
                } else if (responseCode == BillingClient.USER_CANCELED) {
                    // Backing out ends the future as a cancel, with no error and a null result.
                    future.cancel();
                } else {
                    future.setError(new IllegalStateException("purchase failed: " + responseCode));
                }
            }
        });
        return future;
    }
}
