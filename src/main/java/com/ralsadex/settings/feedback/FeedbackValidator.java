package com.ralsadex.settings.feedback;

import android.util.Patterns;

class FeedbackValidator {

    /**
     * True for an address of the form name@domain.tld.
     */
    static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
