// Stand-in for the Fyber SDK com.fyber.currency.VirtualCurrencyErrorResponse: the type of a failed
// currency answer (the app only names it; this stand-in never fails a currency request).
package com.fyber.currency;

public final class VirtualCurrencyErrorResponse {
    private VirtualCurrencyErrorResponse() {
    }
}
