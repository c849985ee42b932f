/*
 * Extends the in-app billing helper with book bookkeeping, inventory caching and batched price
 * lookups. queryInventory hands results to BillingInventoryListener, which stores a successful
 * inventory in the inventory field. fetchSkuDetails starts a SkuDetailsThread that drains the
 * caller's sku list through takeBatch in groups of at most 20. That thread reads the cached
 * inventory to mark owned items, then calls postResult once. postResult posts a
 * PricesDeliveryRunnable through a Handler bound to the thread that called fetchSkuDetails, and
 * that runnable puts the price map on the event bus.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.vending.billing.lib.IabHelper;
import com.android.vending.billing.lib.Inventory;
import com.taldaro.container.data.Content;

import java.util.ArrayList;
import java.util.Locale;

public class BillingHelper extends IabHelper {

    public static final int PURCHASE_REQUEST_CODE = 10001;

    private static final int API_VERSION = 3;
    private static final int MAX_SKUS_PER_QUERY = 20;

    /**
     * Stays null until the first successful inventory query, and SkuDetailsThread reports every
     * sku as not owned while it is null.
     */
    Inventory inventory;

    private Content content;
    private String bookId;
    private String accessCode;
    private QueryInventoryFinishedListener inventoryListener = new BillingInventoryListener(this);

    /**
     * Returns true only when the Play Store package holds a service that answers the billing bind
     * intent; a null context gives false.
     */
    public static boolean isBillingAvailable(Context context) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return (context != null && context.getPackageManager() != null &&
            context.getPackageManager().queryIntentServices(intent, 0) != null &&
            !context.getPackageManager().queryIntentServices(intent, 0).isEmpty());
    }

    public BillingHelper(Context context, String base64PublicKey) {
        super(context, base64PublicKey);
    }

    /**
     * 아이템 정보(구매여부 등)를 업데이트한다.
     */
    public void queryInventory() {
        // Does nothing until isSetup reports true, so calls made before setup finishes leave the
        // inventory field unchanged.
        if (isSetup()) {
            queryInventoryAsync(inventoryListener);
        }
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setBookInfo(String bookId, String accessCode) {
        this.bookId = bookId;
        this.accessCode = accessCode;
    }

    public Content getContent() {
        return content;
    }

    public String getBookId() {
        return bookId;
    }

    public String getAccessCode() {
        return accessCode;
    }

    /**
     * Compares case-insensitively with Locale.US, and a non-null bookId takes priority over
     * content.bid. For example, bookId "AB12" matches bid "ab12", and while bookId is set
     * content.bid is never consulted. A null bid, or no bookId and no content bid, gives false.
     */
    public boolean matchesBook(String bid) {
        boolean result = false;
        if (bid != null) {
            if (bookId != null) {
                result = bid.toLowerCase(Locale.US).equals(bookId.toLowerCase(Locale.US));
            } else if (content != null && content.bid != null) {
                result = bid.toLowerCase(Locale.US).equals(content.bid.toLowerCase(Locale.US));
            }
        }
        return result;
    }

    /**
     * Sku(스토어 상품 id)에 해당하는 가격과 구매여부를 가져온다.
     *
     * 결과는 SkuInfoMap 을 담은 ElementHolder 로 이벤트 버스를 통해 전달된다.
     *
     * @param context 컨텍스트
     * @param skuList 가격정보를 가져올 sku 리스트
     */
    public void fetchSkuDetails(Context context, ArrayList<String> skuList) {
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a Looper
        // thread such as the main thread. The thread also empties the caller's skuList as it goes.
        Handler handler = new Handler();
        Thread thread = new SkuDetailsThread(this, skuList, context, handler);
        thread.start();
    }

    /**
     * skuList 의 앞에서부터 최대 쿼리 개수만큼 꺼낸다. 꺼낸 항목은 skuList 에서 제거된다.
     *
     * @param skuList sku 의 전체 리스트
     * @return 최대 쿼리 개수에 맞게 분할된 sku 리스트
     */
    ArrayList<String> takeBatch(ArrayList<String> skuList) {
        ArrayList<String> bundleList = new ArrayList<>();

        // Removing from index 0 keeps the original order across batches; for example, 45 skus come
        // out as batches of 20, 20 and 5, leaving skuList empty.
        int batchCount = Math.min(MAX_SKUS_PER_QUERY, skuList.size());
        for (int i = 0; i < batchCount; i++) {
            bundleList.add(skuList.remove(0));
        }

        return bundleList;
    }

    void postResult(Handler handler, SkuInfoMap priceMap) {
        // Runs the delivery on the Handler's thread rather than on the worker thread that built
        // the map.
        handler.post(new PricesDeliveryRunnable(this, priceMap));
    }
}
