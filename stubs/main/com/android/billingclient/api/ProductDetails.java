// Stand-in for Play Billing's ProductDetails: title and price are worked out from the product id.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final OneTimePurchaseOfferDetails oneTime;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    private ProductDetails(String productId, String productType, long priceMicros) {
        this.productId = productId;
        this.productType = productType;
        String last = productId.substring(productId.lastIndexOf('.') + 1).replace('_', ' ');
        // Play takes the title from the Play Console; here it is the id's last dot-separated part,
        // with underscores as spaces and the first letter capitalised.
        this.title = last.isEmpty() ? productId : Character.toUpperCase(last.charAt(0)) + last.substring(1);
        // Prices here are always in USD, unlike Play, which uses the user's store currency.
        PricingPhase price = new PricingPhase(priceMicros, "USD");
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            oneTime = null;
            // A subscription gets one offer, one pricing phase and a made-up token; Play returns
            // the console's offers.
            subscriptionOffers = Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId, price));
        } else {
            oneTime = new OneTimePurchaseOfferDetails(price);
            subscriptionOffers = null;
        }
    }

    /**
     * Describes a product from its id alone: a trailing number in the id is its price in US
     * cents ("gems_499" costs $4.99); an id without one costs $0.99.
     */
    static ProductDetails describe(String productId, String productType) {
        int end = productId.length();
        int start = end;
        // Up to nine trailing digits count: "gems_499" gives 499 cents, or 4,990,000 micros.
        while (start > 0 && Character.isDigit(productId.charAt(start - 1)) && end - start < 9) {
            start--;
        }
        long cents = start < end ? Long.parseLong(productId.substring(start, end)) : 99;
        return new ProductDetails(productId, productType, cents * 10_000L);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return title + " (" + productId + ")";
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTime;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + productType + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase price;

        OneTimePurchaseOfferDetails(PricingPhase price) {
            this.price = price;
        }

        public long getPriceAmountMicros() {
            return price.getPriceAmountMicros();
        }

        public String getPriceCurrencyCode() {
            return price.getPriceCurrencyCode();
        }

        public String getFormattedPrice() {
            return price.getFormattedPrice();
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getFormattedPrice() {
            long cents = priceAmountMicros / 10_000L;
            return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
        }
    }
}
