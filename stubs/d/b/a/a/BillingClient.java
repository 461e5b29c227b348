package d.b.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the store's billing service. No one can pay here: a purchase ends cancelled and a
 * restore finds nothing, unless a test has marked a product paid with {@link #markPaidForTest}.
 */
public final class BillingClient {
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;

    public interface PurchaseListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    /** The store's product details: product id to its price. */
    private static final Map<String, String> catalog = new HashMap<>();
    private static final Set<String> paid = new HashSet<>();

    static {
        catalog.put("ca_app_seflielab_week99", "$9.99");
    }

    private BillingClient() {
    }

    /** For tests only: the store now reports the product as bought. */
    public static synchronized void markPaidForTest(String sku) {
        paid.add(sku);
    }

    public static synchronized void clearForTest() {
        paid.clear();
    }

    public static String queryPrice(String sku) {
        return catalog.get(sku);
    }

    public static synchronized List<Purchase> queryPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : paid) {
            purchases.add(new Purchase(sku));
        }
        return purchases;
    }

    public static synchronized void launchPurchase(Activity activity, String sku, PurchaseListener listener) {
        if (!catalog.containsKey(sku)) {
            listener.onPurchasesUpdated(ITEM_UNAVAILABLE, null);
        } else if (paid.contains(sku)) {
            listener.onPurchasesUpdated(0, Collections.singletonList(new Purchase(sku)));
        } else {
            listener.onPurchasesUpdated(USER_CANCELED, null);
        }
    }
}
