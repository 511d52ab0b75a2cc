/*
 * Part of the billing stand-in (see StoreBillingService): the purchases its store was paid for in
 * this run, by purchase token. Plain Java, so that the stand-in game server can look a purchase up
 * before it grants chips; a game server run in a process of its own finds none.
 */
package standin.billing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PurchaseLedger {
    /** token -> {sku, orderId} */
    private static final Map<String, String[]> PAID = new ConcurrentHashMap<>();

    private PurchaseLedger() {
    }

    static void record(String token, String sku, String orderId) {
        PAID.put(token, new String[]{sku, orderId});
    }

    static void clear() {
        PAID.clear();
    }

    /** True if the store was paid for this item under this order id and purchase token. */
    public static boolean reports(String token, String sku, String orderId) {
        String[] paid = token == null ? null : PAID.get(token);
        return paid != null && paid[0].equals(sku) && paid[1].equals(orderId);
    }
}
