package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdRequest: no ad service here, so the request carries nothing. */
public class AdRequest {

    public static class Builder {

        /**
         * Agent is ignored.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
