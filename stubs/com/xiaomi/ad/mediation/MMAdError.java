/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): a load or show error.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError: " + errorMessage;
    }
}
