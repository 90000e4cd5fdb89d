package app.common;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import ng.k_2;

public abstract class CustomerSession {

    /**
     * Process-wide static state. clear() resets both fields, so isCurrent returns false until
     * store runs again.
     */
    private static SessionToken currentToken;
    private static String currentEmail;

    public static void clear() {
        currentToken = null;
        currentEmail = null;
    }

    public static SessionToken getToken() {
        return currentToken;
    }

    /**
     * Check if the session is alive
     *
     * @param customer customer
     * @return true if token is available & customer email is equal to stored one
     */
    public static boolean isCurrent(Customer customer) {
        String email = customer.getContactInfo()
                .getEmail();
        return currentToken != null && k_2.d(email, currentEmail);
    }

    public static void store(SessionToken myToken, Customer current) {
        currentToken = myToken;
        String email = current.getContactInfo()
                .getEmail();
        // An email that k_2.g rejects is stored as null instead.
        currentEmail = k_2.g(email) ? null : email;
    }

}
