package app.common;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import org.apache.commons.lang3.StringUtils;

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
        return currentToken != null && StringUtils.equals(email, currentEmail);
    }

    public static void store(SessionToken myToken, Customer current) {
        currentToken = myToken;
        String email = current.getContactInfo()
                .getEmail();
        // A blank email is stored as null instead.
        currentEmail = StringUtils.isBlank(email) ? null : email;
    }

}
