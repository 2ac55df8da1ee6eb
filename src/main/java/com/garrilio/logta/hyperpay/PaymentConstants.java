/*
 * Holds fixed sets of brand names for the checkout: card payments accept VISA and MASTER, kept in
 * that order, while the MADA set has a single entry.
 */
package com.garrilio.logta.hyperpay;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Payment brands offered by the HyperPay checkout screen.
 */
public class PaymentConstants {

    public static class Config {
        public static final Set<String> PAYMENT_VISA_MASTER = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("VISA", "MASTER")));
        public static final Set<String> PAYMENT_MADA = Collections.singleton("MADA");
    }
}
