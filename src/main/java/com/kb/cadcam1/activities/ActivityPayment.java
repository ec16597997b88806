/*
 * Sells one one-time in-app product through Google Play Billing and stores the result in the
 * AdsRemove preference. onCreate builds a BillingClient with a purchase listener and then
 * connects. Once setup succeeds, the product details are queried, and only then are the two
 * buttons wired. The purchase flow is launched from the restore_purchased button, while
 * btn_remove_ads shows the price. A successful or already-owned purchase sets the flag to false
 * and hands over to MainActivity.
 */
package com.kb.cadcam1.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.kb.cadcam1.R;
import com.kb.cadcam1.databases.prefs.AdsRemove;

import java.util.ArrayList;
import java.util.List;

public class ActivityPayment extends AppCompatActivity {
    AdsRemove adsRemove;
    Button btn_remove_ads, restore_purchase;
    /**
     * Shared by the purchase listener, the connection, the detail query and the acknowledgement;
     * it is built once in onCreate before any of them run.
     */
    BillingClient billingClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        adsRemove = new AdsRemove(this);
        // The listener receives the result of every billing flow launched from this client,
        // including those started by the restore_purchased button.
        billingClient =
                BillingClient.newBuilder(ActivityPayment.this).enablePendingPurchases()
                        .setListener(new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                                Log.d("gia_tri_ads1", "" + purchases);
                                // The purchase list may be null even when the code is OK, so both
                                // are checked before iterating.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                        && purchases != null) {
                                    Log.d("gia_tri_ads","xoa ads");
                                    // The flag is written before acknowledging; acknowledgement is
                                    // asynchronous, so MainActivity starts without waiting for it.
                                    adsRemove.setIsAdsRemove(false);
                                    for (Purchase purchase : purchases) {
                                        handlePurchase(purchase);
                                    }
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    // Finishing first removes the payment screen from the back
                                    // stack; startActivity still runs from the finishing activity.
                                    ActivityPayment.this.finish();
                                    startActivity(intent);
                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                   adsRemove.setIsAdsRemove(true);
                                }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                    Log.d("gia_tri_ads1","xoa ads");
                                    adsRemove.setIsAdsRemove(false);
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    ActivityPayment.this.finish();
                                    startActivity(intent);
                                }
                            }
                        }).build();
        // Connecting last ensures the purchase listener is in place before any billing callback
        // can fire.
        connectToGooglePlayBilling();

    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged get acknowledged;
     * pending purchases are skipped. The toast appears when the response arrives, whatever its
     * code.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Toast.makeText(getApplicationContext(), "Thanks for purchased", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

    }

    private void connectToGooglePlayBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getProductDetail();
                    Log.d("gia_tri0", "h" + billingResult);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("gia_tri-1", "h");
                // Reconnects at once with no delay or retry limit; each successful setup queries
                // the details again and rewires the buttons.
                connectToGooglePlayBilling();
            }
        });
    }

    private void getProductDetail() {
        ArrayList<String> productlist = new ArrayList<String>();
        // The query asks for just this one product id, of type INAPP.
        productlist.add("cadcam_drawing");
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(productlist)
                .setType(BillingClient.SkuType.INAPP);
        Log.d("gia_tri1", "h" + productlist);
        billingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Log.d("gia_tri2/3", "" + skuDetailsList);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    // Only the first returned SkuDetails is used; it is captured by the click
                    // listener below.
                    SkuDetails itemInfo = skuDetailsList.get(0);
                    Log.d("gia_tri2", "" + itemInfo);
                    Log.d("gia_tri3", "" + skuDetailsList);
                    // The views are looked up only here, so the buttons do nothing until the
                    // detail query succeeds.
                    btn_remove_ads = findViewById(R.id.btn_remove_ads);
                    restore_purchase = findViewById(R.id.restore_purchased);
                    restore_purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("gia_tri4", "purchased");
                            billingClient.launchBillingFlow(ActivityPayment.this,
                                    BillingFlowParams.newBuilder()
                                            .setSkuDetails(itemInfo)
                                            .build());
                            // This logs the code from the detail query's result, not from
                            // launchBillingFlow, whose returned result is discarded.
                            Log.d("gia_tri4", "" + billingResult.getResponseCode());
                        }
                    });
                    // The price string comes from Play, already formatted for the user's currency.
                    btn_remove_ads.setText(itemInfo.getPrice());
                    btn_remove_ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("gia_tri4", "success");
                        }
                    });
                }
            }
        });
    }
}
